/*
 * Opens the shared softPush.db through MyDBHelper and wraps it with the same spin-wait, raw-SQL
 * and string-map helpers as the per-user class, but creates no table itself. The query helpers
 * upper-case column names as map keys and match the requested column case-insensitively, so
 * callers read values by upper-case names. Insert and update let exceptions propagate to the
 * caller, and close must be called when done.
 */
package com.valvitec.im.lib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valvitec.im.lib.util.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBFactory {
	public enum Type {
		WRITE, READ
	}

	private String trackValue(Object object) {
		// Null, blank, or the trimmed text null or NULL become an empty string; other values come
		// back untrimmed.
		return !(object == null || object.toString().trim().length() == 0
				|| object.toString().trim().equals("null") || object
					.toString().trim().equals("NULL")) ? object.toString() : "";
	}

	private SQLiteDatabase db = null;

	public void selectConfig() {
	}

	/**
	 * If opening fails the exception is only printed and db stays null, which isClosed reports as
	 * closed.
	 */
	public DBFactory(Type type, Context context) {
		super();

		try {
			MyDBHelper t_dBHelper = new MyDBHelper(context);
			switch (type) {
			case WRITE:
				db = t_dBHelper.getWritableDatabase();
				break;
			case READ:
				db = t_dBHelper.getReadableDatabase();
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void beginTransaction() {
		if (db != null)
			db.beginTransaction();
	}

	public void close() {
		if (db != null)
			db.close();
		db = null;
	}

	public void endTransaction() {
		if (db != null)
			db.endTransaction();
	}

	public void executeUpdate(String sql) {
		try {
			if (DebugAble)
				Log.d("DBFactory", sql); //执行sql语句
			// Spins without sleeping while another thread holds the database lock. The same wait
			// comes before every other statement below.
			while (db.isDbLockedByOtherThreads()){
			}				
			db.execSQL(sql);
			// Logged on every success regardless of DebugAble.
			Log.d("bookdetail", "sql=" + sql);
		} catch (Exception e) {
			Log.e("DBFactory", sql);
			throw e;
		}
	}

	@Override
	protected void finalize() throws Throwable {
		if (db != null)
			db.close();
		db = null;
		super.finalize();
	}

	public long getCount(String db_name, String column_name, String condition) {
		String sql = "";
		Cursor cursor = null;
		long returnValue = 0;
		try {
			// With condition empty and column_name name, the statement is select count(name) as
			// TTT_NO from db_name, counting only non-null values of that column.
			if (condition == null || condition.equals("")) {
				if (column_name != null && !column_name.equals(""))
					sql = "select count(" + column_name + ") as TTT_NO from "
							+ db_name;
				else {
					sql = "select count(*) as TTT_NO from " + db_name;
				}
			} else {
				if (column_name != null && !column_name.equals(""))
					sql = "select count(" + column_name + ") as TTT_NO from "
							+ db_name + " where " + condition;
				else {
					sql = "select count(*) as TTT_NO from " + db_name
							+ " where " + condition;
				}
			}
			if (DebugAble)
				Log.d("DBFactory", sql);
			while (db.isDbLockedByOtherThreads()) {
					
			}
			cursor = db.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				returnValue = Long.parseLong(cursor.getString(0));
			}

			cursor.close();
			return returnValue;
		} catch (Exception e) {
			Log.e("DBFactory", sql);
			throw e;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public int insert(String db_name, String sex, ContentValues cv) {
		try {
			while (true) {
				// Waits until no other thread holds the lock.
				if (!db.isDbLockedByOtherThreads()) {
					break;
				}
					
			}
			// sex is passed as the null-column hack. The rowid, or -1 on failure, is narrowed to
			// int, and exceptions are rethrown, not swallowed.
			int i = (int) db.insert(db_name, sex, cv);
			
			MyLog.d("", "插入数据库"+i);
			return i;
		} catch (Exception e) {
			throw e;
		}
	}

	public boolean isClosed() {
		return db == null || ! db.isOpen();
	}

	public List<Map<String, String>> queryList(String sql) {
		Cursor cursor = null;
		ArrayList<Map<String, String>> list_returnValue = new ArrayList<Map<String, String>>();
		MyLog.d("", "查询的sql=="+sql);
		try {
			if (DebugAble)
				Log.d("DBFactory", sql);
			while (db.isDbLockedByOtherThreads()){				
			}				
			cursor = db.rawQuery(sql, null);
			if (cursor.getCount() > 0) {
				int columns = cursor.getColumnCount();
				cursor.moveToFirst();
				do {
					HashMap<String, String> mapItem = new HashMap<String, String>();
					for (int i = 0; i < columns; i++) {
						// Keys are upper-cased, so a column selected as userId is read back under
						// USERID; SQL NULL values become "" through trackValue.
						mapItem.put(cursor.getColumnName(i).toUpperCase(),
								trackValue(cursor.getString(i)));

					}
					list_returnValue.add(mapItem);
				} while (cursor.moveToNext());
			}
			MyLog.d("", "查询出来的list=="+list_returnValue);
			cursor.close();
			return list_returnValue;
		} catch (Exception e) {
			Log.e("DBFactory", sql);
			throw e;
		} finally {
			if (cursor != null){
				cursor.close();
			}	
		}
	}

	/**
	 * 
	 * 查询一条数据
	 * 
	 * **/
	public Map<String, String> queryMap(String sql) {
		Cursor cursor = null;
		Map<String, String> map_returnValue = null;
		MyLog.d("", "===map sql=="+sql);
		try {
			if (DebugAble)
				Log.d("DBFactory", sql);
			while (db.isDbLockedByOtherThreads()){	
								
			}
			cursor = db.rawQuery(sql, null);
			int columns = cursor.getColumnCount();
			// Returns null when the query yields no row, otherwise a map of the first row only.
			if (cursor.moveToFirst()) {
				map_returnValue = new HashMap<String, String>();
				for (int i = 0; i < columns; i++) {
					map_returnValue.put(cursor.getColumnName(i).toUpperCase(),
							trackValue(cursor.getString(i)));
				}
			}
			
			cursor.close();

			return map_returnValue;
		} catch (Exception e) {
			Log.e("DBFactory", sql);
			throw e;
		} finally {
			if (cursor != null){
				cursor.close();
			}
				
		}
	}

	/***
	 * 只返回需要的列
	 * */
	public List<String> queryOneFieldList(String sql, String column) {
		Cursor cursor = null;
		ArrayList<String> list_returnValue = new ArrayList<String>();
		try {
			if (DebugAble)
				Log.d("DBFactory", sql);

			while (db.isDbLockedByOtherThreads()){
				
			}
			cursor = db.rawQuery(sql, null);
			if (cursor.getCount() > 0) {
				int columns = cursor.getColumnCount();
				cursor.moveToFirst();
				do {
					for (int i = 0; i < columns; i++) {
						// Both sides are upper-cased, so asking for userid matches a column named
						// userId. When no column matches, rows are still scanned and the list
						// stays empty.
						if (cursor.getColumnName(i).toUpperCase()
								.equals(column.toUpperCase())) {
							list_returnValue.add(trackValue(cursor
									.getString(i)));

							break;
						}

					}

				} while (cursor.moveToNext());
			}
			cursor.close();
			return list_returnValue;
		} catch (Exception e) {
			Log.e("DBFactory", sql);
			throw e;
		} finally {
			if (cursor != null){
				cursor.close();
			}	
		}
	}

	public int update(String db_name, ContentValues cv, String specialSql,
			String[] aSpecialSql) {
		try {
			while (db.isDbLockedByOtherThreads()){
				
			}
			// Returns the count of changed rows; aSpecialSql supplies values for the ?
			// placeholders in specialSql.
			return db.update(db_name, cv, specialSql, aSpecialSql);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Enables debug logging of the SQL text in executeUpdate, getCount and the query methods.
	 */
	public boolean DebugAble = false;
}
