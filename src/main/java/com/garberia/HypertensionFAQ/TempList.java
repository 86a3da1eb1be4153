/*
 * Shows one lower level of the FAQ hierarchy and decides whether a tapped row opens a deeper list
 * or the entry itself. init reads the code, keys, title and table number from the launching
 * intent, then queries the next class table for rows matching the code. When that level has no
 * rows, it falls back to the main table. A click builds a longer code from the row position, and
 * showNext repeats the lookup to launch either another TempList or ShowInfo. The fields code,
 * title, content, entryId and tbcursor are shared between these steps, and returning from a child
 * reruns init to restore them.
 */
package com.garberia.HypertensionFAQ;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

public class TempList extends ListActivity {
	/**
	 * Column keys received from the parent; they stay null until init runs with extras.
	 */
	private String[] keys;
	private String[] bookmarkKeys = {"_id", "title", "rid"};
	/**
	 * Level of the table this screen lists; init stores the parent's value plus one.
	 */
	private int tbNo;
	private String code, title, content;
	private String entryId;
	private Cursor tbcursor;
	private DBHelper dbhelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dbhelper = new DBHelper(this);
		setContentView(R.layout.main);
		// init queries through dbhelper, so the helper must be created before this call.
		init();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		AdControl.addAD(this);
	}

	private void init()
	{
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null)
		{
			code=bundle.getString("code");
			keys=bundle.getStringArray("keys");
			title=bundle.getString("title");
			content=bundle.getString("content");
			tbNo=bundle.getInt("table");
			// Example: ShowList passes 1, so this screen first queries
			// Android_HypertensionFAQ_Class2.
			tbNo++;
			this.setTitle(title);
			tbcursor = dbhelper.find("Android_HypertensionFAQ_Class"+tbNo, keys, code+"%"); //查询第二级放入Cursor
			// When the next class table has no rows for this code, the matching rows are taken
			// from the main table instead.
			if(tbcursor != null && tbcursor.getCount() > 0){
				doList();
			} else {
				tbcursor = dbhelper.find("Android_HypertensionFAQ", keys, code+"%");
				doList();
			}
		}	
	}

	/**
	 * Repeats the child's init lookup (the next level's table, then the main table) for the new code
	 * only to choose the next screen. Rows lead to another list, and no rows lead to the detail view.
	 */
	public void showNext(int tableNo,String code){
		// tableNo is this screen's level, so tableNo+1 is the table the child's init will query
		// first.
		Cursor tempcursor = dbhelper.find("Android_HypertensionFAQ_Class"+(tableNo+1), keys, code+"%"); //查询下一级放入Cursor
		tbcursor=null;
		if(tempcursor != null && tempcursor.getCount() > 0){
			tbcursor=tempcursor;
		} else {
			tbcursor = dbhelper.find("Android_HypertensionFAQ", keys, code+"%");
		}
		if(tbcursor != null && tbcursor.getCount() > 0){
			Intent intent = new Intent();
			intent.setClass(TempList.this, TempList.class);
			Bundle bundle=new Bundle();
			bundle.putStringArray("keys", keys);
			bundle.putString("code", code);
			// The child adds one to tbNo, so passing this screen's own level makes the child list
			// the next one.
			bundle.putInt("table",tbNo);
			intent.putExtra("title", title);
			intent.putExtra("content", content);
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
		}else{
			// With no rows in either table the tapped row is a leaf, so the title, content and _id
			// read in onListItemClick open ShowInfo.
			Intent intent=new Intent();
			intent.setClass(TempList.this, ShowInfo.class);
			intent.putExtra("title", title);
			intent.putExtra("content", content);
			intent.putExtra("_id", entryId);
			startActivityForResult(intent, 1);
		}

	}

	public void doList(){
		startManagingCursor(tbcursor);

		SimpleCursorAdapter sAdapter = null;

		try {
			sAdapter = new SimpleCursorAdapter(this, R.layout.tempmain, 
					tbcursor, new String[] {"title"}, new int[] {android.R.id.text1});
		} catch (Exception e) {
			e.printStackTrace();
		}

		TempList.this.setListAdapter(sAdapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Codes longer than two segments are cut to their first four characters before a two-digit
		// position is appended. Example: code "01" at position 4 gives "0105", and code "010203"
		// at position 0 gives "010201".
		if(code.length()>4)
		{
			code=code.substring(0,4);
		}
		if(position+1<10) {
			code=code+"0"+(position+1);
		} else {
			code=code+String.valueOf(position+1);
		}
		// The tapped row is read before showNext replaces tbcursor.
		tbcursor.moveToPosition(position);
		title =tbcursor.getString(tbcursor.getColumnIndexOrThrow("title"));
		content=tbcursor.getString(tbcursor.getColumnIndexOrThrow("content"));
		entryId=tbcursor.getString(tbcursor.getColumnIndexOrThrow("_id"));
		showNext(tbNo, code);		
	} 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The click and showNext changed code and tbcursor, so init rereads the original extras
		// and rebuilds this screen's list.
		init();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Closing the helper on Back releases the database before the default key handling
			// runs.
			dbhelper.close();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = this.getMenuInflater();
		menuInflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		int item_id=item.getItemId();
		switch(item_id)
		{
		case R.id.Favorites:
			intent=new Intent();
			intent.setClass(TempList.this, Favoriten.class);
			startActivity(intent);
			break;
		case R.id.Bookmarks:
			// This is the same bookmark flow as in ShowList, but it uses the keys received from
			// the parent.
			Cursor tbcursorBookMark=dbhelper.findBook("bookmark", bookmarkKeys, 1);
			intent=new Intent();
			intent.setClass(TempList.this, ShowInfo.class);
			Bundle bundleBookMark=new Bundle();
			tbcursorBookMark.moveToFirst();
			int rid=tbcursorBookMark.getInt(tbcursorBookMark.getColumnIndexOrThrow("rid"));
			String booktitle=tbcursorBookMark.getString(tbcursorBookMark.getColumnIndexOrThrow("title"));
			Cursor c=dbhelper.findBook("Android_HypertensionFAQ", keys, rid);
			c.moveToFirst();
			String content=c.getString(c.getColumnIndexOrThrow("content"));
			String title=c.getString(c.getColumnIndexOrThrow("title"));
			if(booktitle.equals("书签")){
				Toast toast=Toast.makeText(this, "没有书签", Toast.LENGTH_SHORT);
				toast.show();
			}else{
				String id=c.getString(c.getColumnIndexOrThrow("_id"));
				bundleBookMark.putString("title",title);
				bundleBookMark.putString("content", content);
				bundleBookMark.putString("_id",id);
				intent.putExtras(bundleBookMark);
				startActivity(intent);
			}
			 
			c.close();
			tbcursorBookMark.close();
			break;
		}	
		return true;
	}
}
