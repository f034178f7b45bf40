/*
 * Opens a per-user SQLite database through ClientDBHelper in read or write mode, creates that
 * user's chat table if needed, then wraps the handle with raw-SQL helpers. Every method shares the
 * single db field, and each statement first spins until no other thread holds the database lock.
 * Query results come back as string maps or lists, with null-like values turned into empty strings
 * by trackValue. Call close when done, after which isClosed reports true and the transaction calls
 * do nothing.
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

/**
 * 连接用户库
 * */
public class ClientDBFactory {

	/**
	 * Any exception while opening the database or creating the table is only printed. The object
	 * can be left with db null, which isClosed reports as closed, or with db open but no user
	 * table.
	 */
	public ClientDBFactory(Type type,Context context,String userName) {
		super();
		
		try {
			ClientDBHelper clientDBHelper = new ClientDBHelper(context);
			switch (type) {
			case WRITE:
				db = clientDBHelper.getWritableDatabase();
				break;
			case READ:
				db = clientDBHelper.getReadableDatabase();
				break;
			default:
				break;
			}
			////创建用户名对应的表
            createTableByUserName(userName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	
	/**
	 * 创建用户名对应的表
	 * @param userName
	 */
	private void createTableByUserName(String userName) {
		
		// Only the empty string is skipped; a null name passes this check, and the concatenation
		// in getTTalkSql then gives the table name C_null_TALK.
		if (!"".equals(userName)) {	
			
			String talkSql = getTTalkSql(userName);
		
			this.db.execSQL(talkSql);
		}
	}
	
	/**
	 * 创建个人聊天记录表
	 * @param userName
	 * @return
	 */
	private String getTTalkSql(String userName) {
		// The name is concatenated into the identifier directly, so a user name of u1 gives table
		// C_u1_TALK.
		StringBuilder tMsgInfo = new StringBuilder();
		tMsgInfo.append("CREATE TABLE IF NOT EXISTS " + "C_"+userName+"_TALK" + " (");
	
		// An INTEGER primary key aliases the SQLite rowid, so msg_num is assigned automatically
		// when omitted and is what insert returns.
		tMsgInfo.append(" msg_num INTEGER primary key,");
		tMsgInfo.append(" from_id  INTEGER,");
	
		tMsgInfo.append(" from_name  TEXT,");
		tMsgInfo.append(" content  TEXT,");
		tMsgInfo.append(" create_time int,");
		tMsgInfo.append(" type INTEGER,"); //消息类型>显示的类型
		tMsgInfo.append(" insert_time int,");
		tMsgInfo.append(" talk_type INTEGER,"); //接受或者发送类型
		tMsgInfo.append(" read_state INTEGER, "); //是否已读
		tMsgInfo.append(" send_state INTEGER,"); //发送状态
		tMsgInfo.append(" show_time INTEGER,");
		tMsgInfo.append(" user_id INTEGER,");
		tMsgInfo.append(" send_name TEXT,");
		
		// recv_nikename and head_url have no declared type, so SQLite stores whatever value type
		// is inserted.
		tMsgInfo.append("  recv_nikename, ");
		tMsgInfo.append("  recv_type INTEGER,");
		tMsgInfo.append("  head_url ");
		
		tMsgInfo.append(")");

		MyLog.d("wxtdb", "tMsgInfo.toString()"+tMsgInfo.toString());
		return tMsgInfo.toString();
		
	}
	
	
	public enum Type
	{
		WRITE, READ
	}

	private String trackValue(Object value)
	{
		// Null, blank, or the trimmed text null or NULL become an empty string; anything else
		// comes back untrimmed, so " a " stays " a " while " null " becomes "".
		if ((value == null) || (value.toString().trim().length() == 0) || (value.toString().trim().equals("null")) || (value.toString().trim().equals("NULL")))
			return "";
		return value.toString();
	}

	private SQLiteDatabase db = null;
	public void beginTransaction()
	{
		if (this.db != null)
			this.db.beginTransaction();
	}

	
	public void close()
	{
		if (this.db != null)
			this.db.close();
		this.db = null;
	}

	
	public void endTransaction()
	{
		if (this.db != null)
			this.db.endTransaction();
	}

	
	public void executeUpdate(String sql)
	{
		try
		{
			if (this.DebugAble)
				Log.d("DBFactory", sql); //执行sql语句
			// Spins without sleeping until isDbLockedByOtherThreads() is false. Callers may
			// hold the lock themselves, for example through their own open transaction.
			while (true){
				if(!this.db.isDbLockedByOtherThreads())	{
					break;
				}
			}				
			this.db.execSQL(sql);
			// Logged on every success, whether or not DebugAble is set.
			Log.d("bookdetail", "sql=" + sql);
		} catch (Exception e) {
			Log.e("DBFactory", sql);
			// The caught Exception can be rethrown without a throws clause because the try body
			// only throws unchecked exceptions.
			throw e;
		}
	}

	
	@Override
	protected void finalize()
			throws Throwable
	{
		if (this.db != null)
			this.db.close();
		this.db = null;
		super.finalize();
	}

	
	public long getCount(String table, String column, String condition)
	{
		String str = "";
		Cursor cursor = null;
		long l = 0L;
		try
		{
			// Picks one of four statements. An empty or null condition drops the where clause, and
			// an empty or null column uses count(*) instead of count(column), which skips NULLs.
			// For table T, no column and condition id>3 this gives select count(*) as TTT_NO from
			// T where id>3.
			if ((condition == null) || (condition.equals("")))
			{
				if ((column != null) && (!column.equals("")))
					str = "select count(" + column + ") as TTT_NO from " + table;
				else
					str = "select count(*) as TTT_NO from " + table;
			}
			else if ((column != null) && (!column.equals("")))
				str = "select count(" + column + ") as TTT_NO from " + table + " where " + condition;
			else
				str = "select count(*) as TTT_NO from " + table + " where " + condition;
			
			if (this.DebugAble)
				Log.d("DBFactory", str);
			while (true)
			{				
				if(!this.db.isDbLockedByOtherThreads()){
					break;
				}
			}
			cursor = this.db.rawQuery(str, null);			
			if (cursor.moveToFirst())
				l = Long.parseLong(cursor.getString(0));
			cursor.close();

			return l;
		} catch (Exception e) {
			Log.e("DBFactory", str);
			throw e;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
	}

	
	public int insert(String table, String nullColumnHack, ContentValues values)
	{     
		int i = 0;		
		try{
			while(true){
				// Waits until no other thread holds the lock; the current thread may hold it.
				// use.
				if (!this.db.isDbLockedByOtherThreads()){
					break;
				}
			}	
			// SQLiteDatabase.insert gives the new rowid or -1 on failure, narrowed here to int.
			// Exceptions are only printed, so 0 is returned when one occurs.
			i = (int) this.db.insert(table, nullColumnHack, values);
			
		}catch(Exception e){
			e.printStackTrace();
		}		
		return i;
	}

	public boolean isClosed()
	{
		return this.db == null || (! this.db.isOpen());
	}

	public List<HashMap<String, Object>> queryList(String sql)
	{
		Cursor cursor = null;
		ArrayList list = new ArrayList();
		MyLog.d("wxtdb", "查询的sql=="+sql);
		try
		{
			if (this.DebugAble)
				Log.d("DBFactory", sql);
			while (true)
			{			
				if(!this.db.isDbLockedByOtherThreads()){
					break;
				}
			}
			cursor = this.db.rawQuery(sql, null);
			MyLog.d("wxtdb", "==client-chatinfo--cursor=="+cursor.getCount());
			// An empty result returns an empty list. Otherwise each row becomes a HashMap keyed by
			// the column name exactly as the query returns it, and values pass through trackValue,
			// so SQL NULL becomes "".
			if (cursor.getCount() > 0)
			{
				int i = cursor.getColumnCount();
				cursor.moveToFirst();
				do
				{
					HashMap row = new HashMap();			
					for (int j = 0; j < i; j++)
					{
						row.put(cursor.getColumnName(j), trackValue(cursor.getString(j)));
					}						
					list.add(row);
				}
				while (cursor.moveToNext());
			}
			MyLog.d("", "查询出来的list=="+list);
			cursor.close();
			return list;
		} catch (Exception e) {
			Log.e("DBFactory", sql);
			throw e;
		} finally {
			if (cursor != null){
				cursor.close();
			}	
		}
	}

	
	public Map<String, Object> queryMap(String sql)
	{
		Cursor cursor = null;
		Map map = null;
		MyLog.d("", "===map sql=="+sql);
		try
		{
			if (this.DebugAble)
				Log.d("DBFactory", sql);
			while (true)
			{
				if(!this.db.isDbLockedByOtherThreads()){
					break;
				}
			}
			cursor = this.db.rawQuery(sql, null);
			int i = cursor.getColumnCount();
			// Only the first row is read; no rows returns null rather than an empty map.
			if (cursor.moveToFirst())
			{
				map = new HashMap<String, Object>();
				for (int j = 0; j < i; j++)
				{
					map.put(cursor.getColumnName(j), trackValue(cursor.getString(j)));
				}
			}
			
			cursor.close();

			return (Map<String, Object>) map;
		} catch (Exception e) {
			Log.e("DBFactory", sql);
			throw e;
		} finally {
			if (cursor != null){
				cursor.close();
			}
				
		}
	}

	
	public List<String> queryOneFieldList(String sql,
			String column)
	{
		Cursor cursor = null;
		ArrayList<String> list = new ArrayList<String>();
		try
		{
			if (this.DebugAble)
				Log.d("DBFactory", sql);
			while (true)
			{
				if(!this.db.isDbLockedByOtherThreads()){
					break;
				}
			}
			cursor = this.db.rawQuery(sql, null);
			if (cursor.getCount() > 0) {
				int i = cursor.getColumnCount();
				cursor.moveToFirst();	
				do {				
					for(int j = 0; j < i; j++){
						// The match is case-sensitive; if no column matches, every row adds
						// nothing and the list stays empty.
						if (cursor.getColumnName(j).equals(column)){
							list.add(trackValue(cursor.getString(j)));
							break;
						}
					}
				}
				while (cursor.moveToNext());
			}
			cursor.close();
			return list;
		}catch (Exception e){
			Log.e("DBFactory", sql);
			throw e;
		}finally {
			if (cursor != null){
				cursor.close();
			}	
		}
		
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs){
		try
		{
			while (true)
			{
				if(!this.db.isDbLockedByOtherThreads()){
					break;
				}
			}
			// Returns the number of changed rows; whereArgs fill the ? placeholders in
			// whereClause.
			return this.db.update(table, values, whereClause, whereArgs);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * When true, the SQL of executeUpdate, getCount and the query methods is also logged at debug
	 * level.
	 */
	public boolean DebugAble = false;
	
}
