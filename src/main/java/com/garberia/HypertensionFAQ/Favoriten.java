/*
 * Lists the rows of the favoriten table newest first by _id and opens the referenced entry in
 * ShowInfo on tap. Each row holds a title and rid, the _id of a main-table entry. A tap looks that
 * entry up and passes its content, title and _id as extras. A long press stores the row _id and
 * shows a confirm dialog; its delete button removes the row and rebuilds the list.
 */
package com.garberia.HypertensionFAQ;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

public class Favoriten extends ListActivity {
	private String[] favoritenKeys = new String[] { SetData.ID, SetData.TITLE, "rid" };
	private String[] keys = { SetData.ID, SetData.TITLE, SetData.CONTENT,
			SetData.CODE };
	private DBHelper dbhelper;
	private Cursor tbcursor;
	/**
	 * Written by the long-press handler and read later by the dialog's delete button.
	 */
	private int deleteId;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		setTitle("收藏夹");
		dbhelper = new DBHelper(this);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ShowLists();
	}

	public void ShowLists() {
		// Re-queried on each call, so after a delete the new cursor becomes both the adapter
		// source and the cursor the click handlers read.
		tbcursor = dbhelper.findBook("favoriten", favoritenKeys, null, SetData.ID
				+ " desc");
		// The activity deactivates, requeries and closes this cursor along with its own lifecycle.
		this.startManagingCursor(tbcursor);
		SimpleCursorAdapter sAdapter = null;
		
		try {
			sAdapter = new SimpleCursorAdapter(this, R.layout.mainmode,
					tbcursor, new String[] { SetData.TITLE },
					new int[] { android.R.id.text1 });
		} catch (Exception e) {
			e.printStackTrace();
		}

		setListAdapter(sAdapter);
		this.getListView().setOnItemLongClickListener(
				new AdapterView.OnItemLongClickListener() {
					public boolean onItemLongClick(AdapterView<?> parent, // The
																		// AdapterView
																		// where
																		// the
																		// click
																		// happened
							View view, // The view within the AdapterView that
										// was clicked
							int pos, // The position of the view in the list
							long id // The row id of the item that was clicked
					) {
						tbcursor.moveToPosition(pos);
						deleteId = tbcursor.getInt(tbcursor
								.getColumnIndexOrThrow(SetData.ID));
						// The row _id doubles as the dialog id, so each row gets its own cached
						// dialog. The delete button reads deleteId at click time, not this id.
						showDialog(deleteId);
						return true;
					}

				});
	}

	protected void onListItemClick(ListView listView, View layout,
			int position, long id) {
		super.onListItemClick(listView, layout, position, id);
		String content;
		Intent intent = new Intent(this, ShowInfo.class);
		tbcursor.moveToPosition(position);
		int rid = tbcursor.getInt(tbcursor.getColumnIndexOrThrow("rid"));
		// rid selects the main-table entry by _id; its first row supplies the three extras.
		Cursor cursor = dbhelper.findBook(SetData.TABLE_NAME, keys, rid);
		cursor.moveToFirst();

		content = cursor.getString(cursor
				.getColumnIndexOrThrow(SetData.CONTENT));
		String title = cursor.getString(cursor
				.getColumnIndexOrThrow(SetData.TITLE));
		String _id = cursor.getString(cursor
				.getColumnIndexOrThrow(SetData.ID));
		cursor.close();
		intent.putExtra(SetData.CONTENT, content);
		intent.putExtra(SetData.TITLE, title);
		intent.putExtra(SetData.ID, _id);
		startActivity(intent);
	}

	public void finish() {
		dbhelper.close();
		super.finish();
	}

	protected void onDestroy() {
		// Also closes the helper when the activity ends without finish(), e.g. on rotation.
		dbhelper.close();
		super.onDestroy();
	}

	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("操作");
		builder.setMessage("是否要删除该记录！");
		builder.setNeutralButton("删除", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dbhelper.delete("favoriten", SetData.ID, deleteId);
				ShowLists();
			}
		});
		// A null listener just dismisses the dialog.
		builder.setNegativeButton("取消", null);
		return builder.create();
	}

}
