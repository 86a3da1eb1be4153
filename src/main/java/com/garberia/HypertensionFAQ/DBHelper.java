/*
 * Wraps the app's bundled SQLite database. On construction it checks whether the file under
 * SetData.DB_PATH can be opened and, if not, copies it from a raw resource. The db field, opened
 * by checkDataBase or after the copy, backs every query, insert, update and delete method. The
 * find and findBook variants filter on _id, a code LIKE pattern or a bound column value. They
 * swallow exceptions and return a null cursor or false instead. The helper never creates or
 * upgrades the schema.
 */
package com.garberia.HypertensionFAQ;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBHelper extends SQLiteOpenHelper {
	private static String DB_PATH = SetData.DB_PATH;
	private static String DB_NAME = SetData.DATABASE_NAME;
	private SQLiteDatabase db;
	private Context myContext;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.myContext = context;

		// Called from the constructor, so the copy check has finished before any query method can
		// run.
		this.createDataBase();

	}

	public void createDataBase() {
		// checkDataBase opens db as a side effect when the file exists, so on that path db is
		// already set.
		boolean dbExist = checkDataBase();

		if (!dbExist) {
			// 首次使用时从 raw 资源复制预置数据库
			this.copydatabase();
			// checkDataBase returns false only when db is still null, so db is filled here from
			// the helper's own open.
			db = this.getReadableDatabase();
		}
	}

	@Override
	public synchronized void close() {
		// db may have been opened by checkDataBase, outside the helper, so it is closed here too.
		db.close();
		super.close();
	}

	private boolean checkDataBase() {
		// DB_PATH is the databases directory. If it is missing, mkdir creates one level and no
		// open is tried, so the first run returns false.
		File f = new File(DB_PATH);
		if (!f.exists()) {
			f.mkdir();
		} else {
			try {
				// Opening read-write doubles as the existence test: a missing file throws
				// SQLiteException, which is ignored and leaves db null.
				db = SQLiteDatabase
						.openDatabase(DB_PATH + DB_NAME, null,
								SQLiteDatabase.OPEN_READWRITE);
			} catch (SQLiteException e) {

				// database does't exist yet.

			}
		}
		if (db != null) {

			return true;
		}

		return false;
	}

	public void copydatabase() {
		InputStream myInput;
		try {
			myInput = myContext.getResources().openRawResource(
					SetData.DB);
			String outFileName = DB_PATH + DB_NAME;

			OutputStream myOutput = new FileOutputStream(outFileName);

			// Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (IOException e) {
			// The I/O error is printed and not rethrown, so the constructor still goes on to open
			// the database.
			e.printStackTrace();
		}

	}

	/**
	 * Left empty because the tables come from the copied file, not from SQL run here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	// 查询
	public Cursor find(String tbName, String[] keyName, Integer id) {
		Cursor cur = null;
		try {
			if (id != null) {
				// The id is concatenated into the selection, e.g. id 7 gives "_id=7". A null id
				// returns every row.
				cur = db.query(tbName, keyName, SetData.ID + "=" + id, null,
						null, null, null);
			} else {
				cur = db.query(tbName, keyName, null, null, null, null, null);
			}
		} catch (Exception e) {
		}
		return cur;
	}

	// 查询
	public Cursor find(String tbName, String[] keyName) {
		Cursor cur = null;
		try {
			cur = db.query(tbName, keyName, null, null, null, null, null);
		} catch (Exception e) {
		}
		return cur;
	}

	// 条件查询
	public Cursor find(String tbName, String[] keyName, String column,
			String value, String orderBy) {
		Cursor cur = null;
		try {
			// Only value is bound as an argument; column and orderBy go into the SQL as given. A
			// null value ends in a null cursor.
			cur = db.query(tbName, keyName, column + "=?",
					new String[] { value.toString() }, null, null, orderBy);
		} catch (Exception e) {

		}
		return cur;
	}

	// 条件查询
	public Cursor find(String tbName, String[] keyName, String code) {
		Cursor cur = null;
		try {
			if (code != null) {
				// code is bound as a LIKE pattern, so callers add any % or _ wildcards themselves.
				cur = db.query(tbName, keyName, "code like ?",
						new String[] { code }, null, null, null);
			} else {
				cur = db.query(tbName, keyName, null, null, null, null, null);
			}
		} catch (Exception e) {
		}
		return cur;
	}
	
	// 多条件查询
	public Cursor findBook(String tbName, String[] keyName, String code,
			String order) {
		Cursor cur = null;
		try {
			// Same filter as the code overload of find. order becomes the ORDER BY clause, e.g.
			// "_id desc"; a null order keeps SQLite's default order.
			if (code != null) {
				cur = db.query(tbName, keyName, "code like ?",
						new String[] { code }, null, null, order);
			} else {
				cur = db.query(tbName, keyName, null, null, null, null, order);
			}
		} catch (Exception e) {
		}
		return cur;
	}

	// 查询
	public Cursor findBook(String tbName, String[] keyName, Integer id) {
		Cursor cur = null;
		try {
			if (id != null) {
				cur = db.query(tbName, keyName, SetData.ID + "=" + id, null,
						null, null, null);
			} else {
				cur = db.query(tbName, keyName, null, null, null, null, null);
			}
		} catch (Exception e) {
		}
		return cur;
	}

	// 增加或编辑
	public boolean InsertOrUpdate(String tbName, Integer id, String title,
			String con, String code) {
		ContentValues args = new ContentValues();
		args.put(SetData.CONTENT, con);
		args.put(SetData.CODE, code);
		args.put(SetData.TITLE, title);
		try {
			if (id != null) {
				// With an id, returns true only if some row changed. Otherwise it inserts; insert
				// returns the new row id or -1, so > 0 means success.
				return (db.update(tbName, args, SetData.ID + "=" + id, null) > 0);
			} else {
				return (db.insert(tbName, null, args) > 0);
			}
		} catch (Exception e) {
		}
		return false;
	}

	// 增加或编辑
	public boolean InsertOrUpdateRid(String tbName, Integer id, String title,
			String rid) {
		ContentValues args = new ContentValues();
		// Writes a title plus the entry's _id as rid, the layout of the favoriten and bookmark
		// tables. Passing id 1 overwrites that row instead of inserting.
		args.put("rid", rid);
		args.put(SetData.TITLE, title);
		try {
			if (id != null) {
				return (db.update(tbName, args, SetData.ID + "=" + id, null) > 0);
			} else {
				return (db.insert(tbName, null, args) > 0);
			}
		} catch (Exception e) {
		}
		return false;
	}

	// 删除
	public boolean delete(String tbName, String keyName, Object value) {
		try {
			// value goes through String.valueOf before binding, so a null value becomes the text
			// "null".
			return (db.delete(tbName, keyName + "=?",
					new String[] { String.valueOf(value) }) > 0);
		} catch (Exception e) {
		}
		return false;
	}

	public boolean delete(String tbName, Integer id) {
		boolean result = false;
		try {
			// True only when at least one row with that _id was removed.
			result = (db.delete(tbName, SetData.ID + "=" + id, null) > 0);
		} catch (Exception e) {
		}
		return result;
	}

}
