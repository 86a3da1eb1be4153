package com.garberia.HypertensionFAQ;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int about_clicked=0x7f020001;
        public static final int backgroundarrow=0x7f020002;
        public static final int backgroundarrow1=0x7f020003;
        public static final int bg=0x7f020004;
        public static final int bg1=0x7f020005;
        public static final int cover=0x7f020006;
        public static final int icon=0x7f020007;
    }
    public static final class id {
        public static final int Bookmarks=0x7f070009;
        public static final int Favorites=0x7f070008;
        public static final int IbtnAbout=0x7f070001;
        public static final int IbtnEnter=0x7f070000;
        public static final int adLayout=0x7f070002;
        public static final int btnBookmarks=0x7f070005;
        public static final int btnFavorites=0x7f070006;
        public static final int content=0x7f070003;
        public static final int linearLayout1=0x7f070004;
        public static final int wbabout=0x7f070007;
    }
    public static final class layout {
        public static final int first=0x7f030000;
        public static final int main=0x7f030001;
        public static final int mainmode=0x7f030002;
        public static final int maintest=0x7f030003;
        public static final int showinfo=0x7f030004;
        public static final int tempmain=0x7f030005;
        public static final int webabout=0x7f030006;
    }
    public static final class menu {
        public static final int menu=0x7f060000;
        public static final int menu1=0x7f060001;
    }
    public static final class raw {
        public static final int android_hypertensionfaq=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
