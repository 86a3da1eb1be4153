/*
 * Shows one entry's text, received as content, title and _id extras, and lets the user favorite or
 * bookmark it. Horizontal flings on the text change the font size by 1; the size is stored under
 * txtSize in the TXTStatus preferences. The favorite button checks Favoriten for the entry's rid.
 * It then either inserts the entry or, through dialog 1, deletes and reinserts it. The bookmark
 * button overwrites bookmark row 1. The menu opens the favorites list or reopens ShowInfo on the
 * bookmarked entry.
 */
package com.garberia.HypertensionFAQ;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class ShowInfo extends Activity {
	private TextView textView;
	private GestureDetector mGestureDetector;
	private String content;
	private float txtSize;
	private SharedPreferences setting;
	private Button btnFavoriten, btnBookmarks;
	private DBHelper dbHelper;
	private String title;
	private String rid;
	private String deleteId;
	private String[] keys = new String[] { SetData.ID, SetData.TITLE,
			SetData.CONTENT, SetData.CODE };
	private String[] bookmarkKeys = new String[] { SetData.ID, SetData.TITLE,
			"rid" };

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showinfo);
		dbHelper = new DBHelper(this);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	   AdControl.addAD(this);
		
		textView = this.findViewById(R.id.content);
		textView.setLongClickable(true);
		btnFavoriten = this.findViewById(R.id.btnFavorites);
		btnBookmarks = this.findViewById(R.id.btnBookmarks);
		Bundle bundle = getIntent().getExtras();
		setting = getSharedPreferences("TXTStatus", Context.MODE_PRIVATE);
		// Defaults to 20 when no size has been saved.
		txtSize = setting.getFloat("txtSize", 20);

		textView.setTextColor(Color.BLACK);
		textView.setTextSize(txtSize);
		if (bundle != null) {
			content = bundle.getString(SetData.CONTENT);
			// Removes every carriage return by splitting on "\r" and joining the pieces, e.g.
			// "a\r\nb" becomes "a\nb".
			String temp[] = content.split("\r");
			content = "";
			for (int i = 0; i < temp.length; i++) {
				content += temp[i];
			}
			title = bundle.getString(SetData.TITLE);
			// rid keeps the entry's _id as a string; favorites and bookmarks store it.
			rid = bundle.getString(SetData.ID);
			this.setTitle(title);

			textView.setText(content);
		} else {
			this.setTitle("没有内容");
			textView.setText("没有内容！");
		}
		loadListener();
		Toast.makeText(this, "在文字中左右滑动，可以缩放字体大小",
				Toast.LENGTH_SHORT).show();

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	private void loadListener() {
		mGestureDetector = new GestureDetector(new MyGestureListener());

		textView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// The detector's result decides whether the touch event is consumed.
				return mGestureDetector.onTouchEvent(event);
			}
		});
		btnFavoriten.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Looks for an existing favorite with the same rid. SQLite matches table names
				// case-insensitively, so "Favoriten" is the favoriten table.
				Cursor csr = dbHelper.find("Favoriten", new String[] { "rid" },
						"rid", rid, null);
				if (csr != null && csr.getCount() > 0) {
					// Kept for dialog 1, whose confirm button deletes by this rid and then inserts
					// again.
					deleteId = rid;
					showDialog(1);
				} else {
					doFavoriten();
				}
				if (csr != null) {
					csr.close();
				}

			}
		});
		btnBookmarks.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				doBookmarks();
			}
		});
	}

	private void doFavoriten() {
		if (dbHelper.InsertOrUpdateRid("favoriten", null, title, rid)) {
			Toast.makeText(this, "收藏成功！", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, "收藏失败！", Toast.LENGTH_LONG).show();
		}
	}

	private void doBookmarks() {
		// Passing id 1 updates the single bookmark row rather than inserting, so only the latest
		// bookmark is kept. A false result means row 1 was not changed.
		if (dbHelper.InsertOrUpdateRid("bookmark", 1, title, rid)) {
			Toast.makeText(this, "添加书签成功！", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, "添加书签失败！", Toast.LENGTH_LONG).show();
		}
	}

	class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			// A fling more than 100 px right to left at over 200 px/s shrinks the text by 1, e.g.
			// 20 to 19, down to 15. Left to right grows it, up to 40. Each step is committed to
			// preferences at once.
			if (e1.getX() - e2.getX() > 100
					&& Math.abs(velocityX) > 200) {
				if (txtSize > 15) {
					txtSize -= 1;
					textView.setTextSize(txtSize);
					setting.edit().putFloat("txtSize", txtSize).commit();
				}
				return false;
			} else if (e2.getX() - e1.getX() > 100
					&& Math.abs(velocityX) > 200) {
				if (txtSize < 40) {
					txtSize += 1;
					textView.setTextSize(txtSize);
					setting.edit().putFloat("txtSize", txtSize).commit();
				}
				return false;
			}
			return false;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int item_id = item.getItemId();
		String bookTitle;
		int rid;
		switch (item_id) {
		case R.id.Favorites:
			Intent intent = new Intent(this, Favoriten.class);
			this.startActivity(intent);
			break;
		case R.id.Bookmarks:
			// Bookmark row 1: its rid picks the main-table entry, and its title shows whether a
			// bookmark was ever set.
			Cursor tbcursorBookMark = dbHelper.findBook("bookmark", bookmarkKeys, 1);
			Intent bookmarkIntent = new Intent(this, ShowInfo.class);
			Bundle bundle = new Bundle();

			tbcursorBookMark.moveToFirst();
			rid = tbcursorBookMark.getInt(tbcursorBookMark
					.getColumnIndexOrThrow("rid"));
			bookTitle = tbcursorBookMark.getString(tbcursorBookMark
					.getColumnIndexOrThrow(SetData.TITLE));
			Cursor entryCursor = dbHelper.findBook(SetData.TABLE_NAME, keys, rid);
			entryCursor.moveToFirst();
			String content = entryCursor.getString(entryCursor
					.getColumnIndexOrThrow(SetData.CONTENT));
			String title = entryCursor.getString(entryCursor
					.getColumnIndexOrThrow(SetData.TITLE));

			// 标题仍为默认的“书签”表示尚未添加书签
			if (bookTitle.equals("书签")) {
				Toast.makeText(this, "没有书签", Toast.LENGTH_SHORT).show();
			} else {
				String _id = entryCursor.getString(entryCursor
						.getColumnIndexOrThrow(SetData.ID));
				// The reopened ShowInfo gets the same three extras that Favoriten passes.
				bundle.putString(SetData.TITLE, title);
				bundle.putString(SetData.CONTENT, content);
				bundle.putString(SetData.ID, _id);
				bookmarkIntent.putExtras(bundle);
				startActivity(bookmarkIntent);
			}
			entryCursor.close();
			tbcursorBookMark.close();
			break;
		}
		return true;
	}

	/**
	 * showDialog creates dialog 1 once and caches it. Its confirm button reads deleteId when
	 * clicked, so the cached dialog still acts on the current rid.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			dialog = new AlertDialog.Builder(this)
					.setTitle("收藏夹")
					.setMessage("收藏夹中已经存在该内容，是否要重新收藏？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Deletes every favorite with this rid before inserting, so a
									// successful insert leaves exactly one favorite row for the
									// entry.
									dbHelper.delete("Favoriten", "rid",
											deleteId);
									doFavoriten();

								}
							}).setNegativeButton("取消", null).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}
}
