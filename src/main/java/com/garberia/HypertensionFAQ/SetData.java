/*
 * Shared constants: the database file name and directory, the main table and its column names, and
 * the raw resource DBHelper copies the database from.
 */
package com.garberia.HypertensionFAQ;

import android.os.Environment;

public class SetData {
	public static final String DATABASE_NAME="android_hypertensionfaq.db";
	public static final String TABLE_NAME="Android_HypertensionFAQ";
	public static final String ID="_id";
	public static final String CONTENT="content";
	public static final String CODE="code";
	public static final String TITLE="title";
	public static final int DB=R.raw.android_hypertensionfaq;
	public static final String DB_PATH = Environment.getDataDirectory().getAbsolutePath()
			+ "/data/com.garberia.HypertensionFAQ/databases/";

}
