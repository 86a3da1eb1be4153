/*
 * Shows the top-level list of titles from the first class table and opens the next level for a
 * tapped row. onCreate creates a DBHelper, then ShowLists fills the list from a managed cursor.
 * The click handler reads that same cursor and passes the padded row id, the column keys and table
 * number 1 to TempList, which looks up the next level. The options menu opens the favorites screen
 * or the first stored bookmark, and the Back key closes the DBHelper before the default handling
 * runs.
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

public class ShowList extends ListActivity{


	private static final String TABLE1 = "Android_HypertensionFAQ_Class1";
	/**
	 * Column names for every class-table query, also passed to TempList so child screens read the
	 * same columns; SimpleCursorAdapter needs the "_id" column.
	 */
	private String[] keys = {"_id", "title", "content", "code"};

	private String[] bookmarkKeys = {"_id", "title", "rid"};

	private Cursor tbcursor;
	private DBHelper dbhelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
 
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		AdControl.addAD(this);
		dbhelper = new DBHelper(this);
		ShowLists();
	}

	public void ShowLists() {
		
		tbcursor = dbhelper.find(TABLE1, keys);

		// Lets the activity manage the cursor with its lifecycle; the cursor stays open because
		// onListItemClick later reads titles from it.
		startManagingCursor(tbcursor);

		SimpleCursorAdapter sAdapter  = null;

		try {
			sAdapter = new SimpleCursorAdapter(this, R.layout.maintest, 
					tbcursor, new String[] {"title"}, new int[] {android.R.id.text1});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If the adapter constructor threw, a null adapter is set and the list shows nothing.
		this.setListAdapter(sAdapter);	
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		super.onListItemClick(l, v, position, id);

		Intent intent = new Intent();
		intent.setClass(ShowList.this, TempList.class);	

		// The row id is zero-padded to two digits to form the code prefix for the next level, e.g.
		// id 7 gives "07" and id 12 gives "12".
		String code = "";
		if(id < 10){
			code = "0"+id;
		} else {
			code = String.valueOf(id);
		}

		Bundle bundle=new Bundle();
		bundle.putStringArray("keys", keys);
		bundle.putString("code", code);
		// Table 1 is this screen's level; TempList adds one and queries the second class table.
		bundle.putInt("table", 1);
		// The position, not the id, selects the cursor row whose title becomes the next screen's
		// title.
		tbcursor.moveToPosition(position);
		bundle.putString("title",tbcursor.getString(tbcursor.getColumnIndexOrThrow("title")));
		intent.putExtras(bundle);
		startActivityForResult(intent, 0);
	} 

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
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
			intent.setClass(ShowList.this, Favoriten.class);
			startActivity(intent);
			break;
		case R.id.Bookmarks:
			// Loads the bookmark row with id 1, then the main-table entry whose id equals that
			// bookmark's rid.
			Cursor tbcursorBookMark=dbhelper.findBook("bookmark", bookmarkKeys, 1);
			intent=new Intent();
			intent.setClass(ShowList.this, ShowInfo.class);
			Bundle bundleBookMark=new Bundle();
			tbcursorBookMark.moveToFirst();
			int rid=tbcursorBookMark.getInt(tbcursorBookMark.getColumnIndexOrThrow("rid"));
			String booktitle=tbcursorBookMark.getString(tbcursorBookMark.getColumnIndexOrThrow("title"));
			Cursor c=dbhelper.findBook("Android_HypertensionFAQ", keys, rid);
			c.moveToFirst();
			String content=c.getString(c.getColumnIndexOrThrow("content"));
			String title=c.getString(c.getColumnIndexOrThrow("title"));
			// A bookmark still holding the fixed placeholder title counts as no bookmark, so only
			// a toast is shown and ShowInfo is not opened.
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
			 
			// Both cursors are closed here because, unlike the list cursor, the activity does not
			// manage them.
			c.close();
			tbcursorBookMark.close();
			break;
		}
		return true;
	}



}
