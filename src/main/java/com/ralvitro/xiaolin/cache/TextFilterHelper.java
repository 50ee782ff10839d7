/*
 * Stores a list of text filter values as single-column rows of one SQLite table, behind a shared
 * helper. replaceFilterValues swaps the whole list inside a transaction. getFilterValues returns
 * every stored value, and getFilterValue parses the first row as an int. The static methods use
 * the instance field directly, so getInstance must be called before any of them.
 */
package com.ralvitro.xiaolin.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Vector;

public final class TextFilterHelper extends SQLiteOpenHelper {
	public static String dbName = "textfilter_db";
	private static int dbVersion = 1;
	public static String tableName = "textfilter_tb";
	public static String columnName = "filterValue";

	private static TextFilterHelper instance = null;

	private TextFilterHelper(Context context, String dbName, int dbVersion) {
		super(context, dbName, null, dbVersion);
	}

	public static TextFilterHelper getInstance(Context context) {
		if (null == instance)
			instance = new TextFilterHelper(context, dbName, dbVersion);
		return instance;
	}

	/**
	 * 获取文本过滤时使用的值
	 * 
	 * @return 过滤值，读取失败时为 0
	 */
	public static int getFilterValue() {
		// Only the first row is read. An empty table or non-numeric text leaves the result at 0.
		SQLiteDatabase db = instance.getReadableDatabase();
		Cursor cursor = null;
		int result = 0;

		try {
			cursor = db.rawQuery("select * from " + TextFilterHelper.tableName + ";", null);

			if (cursor.moveToFirst()) {
				String filterValue = cursor.getString(cursor
						.getColumnIndex(columnName));
				try {
					result = Integer.parseInt(filterValue);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			db.close();
		}

		return result;
	}

	/**
	 * 用给定的值替换全部文本过滤值
	 * 
	 * @param values 新的过滤值
	 * @return 写入的条数，失败时为 -1
	 */
	public static int replaceFilterValues(Vector values) {
		SQLiteDatabase db = instance.getWritableDatabase();

		db.beginTransaction();
		try {
			// The delete and the inserts share one transaction, so if anything fails before
			// setTransactionSuccessful, endTransaction rolls everything back.
			db.execSQL("delete from " + TextFilterHelper.tableName + ";");
			for (Object value : values) {
				ContentValues cv = new ContentValues();
				// Each element is cast to String. A non-String element throws ClassCastException,
				// which the catch turns into a -1 result with nothing written.
				cv.put(TextFilterHelper.columnName, (String) value);
				db.insert(TextFilterHelper.tableName, null, cv);
			}
			db.setTransactionSuccessful();

			// Returning inside the try still runs endTransaction in finally, which commits the
			// changes before the count reaches the caller.
			return values.size();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

		return -1;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TextFilterHelper.tableName
				+ "(rowid INTEGER PRIMARY KEY autoincrement,"
				+ TextFilterHelper.columnName + " TEXT);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TextFilterHelper.tableName);

		onCreate(db);
	}

	public static Vector getFilterValues() {
		SQLiteDatabase db = instance.getReadableDatabase();
		Vector result = new Vector();
		Cursor cursor = db.rawQuery("select * from " + TextFilterHelper.tableName + ";", null);

		// Values come back as strings in the order the query returns them, collected in an untyped
		// Vector.
		while (cursor.moveToNext())
			result.add(cursor.getString(cursor
					.getColumnIndex(TextFilterHelper.columnName)));
		cursor.close();
		db.close();

		return result;
	}
}
