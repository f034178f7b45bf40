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
	 * Opens the database through ClientDBHelper, then makes sure this user's talk table exists.
	 * Failures are only printed. If opening fails, db stays null and isClosed() returns true. A
	 * null type fails in the switch with the same result.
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
		
		// Only the empty string skips creation. The name goes into the table name as is, so "abc"
		// gives C_abc_TALK.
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
		StringBuilder tMsgInfo = new StringBuilder();
		// IF NOT EXISTS leaves an existing table and its rows untouched, so column changes here
		// never reach tables already created.
		tMsgInfo.append("CREATE TABLE IF NOT EXISTS " + "C_"+userName+"_TALK" + " (");
	
		// An INTEGER PRIMARY KEY column is SQLite's rowid, so it is assigned automatically when an
		// insert leaves it out.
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
		// is given.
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

	/**
	 * Null, blank text and the literal strings "null" or "NULL" become "". Anything else comes
	 * back untrimmed, so " a " stays " a " and "Null" is kept.
	 */
	private String trackValue(Object paramObject)
	{
		if ((paramObject == null) || (paramObject.toString().trim().length() == 0) || (paramObject.toString().trim().equals("null")) || (paramObject.toString().trim().equals("NULL")))
			return "";
		return paramObject.toString();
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
		// After close, isClosed() is true and the transaction methods do nothing.
		this.db = null;
	}

	
	public void endTransaction()
	{
		if (this.db != null)
			this.db.endTransaction();
	}

	
	public void executeUpdate(String paramString)
	{
		try
		{
			if (this.DebugAble)
				Log.d("DBFactory", paramString); //执行sql语句
			// Spins without sleeping until isDbLockedByOtherThreads() is false. Callers may
			// hold the lock themselves, for example through their own open transaction.
			while (true){
				if(!this.db.isDbLockedByOtherThreads())	{
					break;
				}
			}				
			this.db.execSQL(paramString);
			// Logged on every call, whatever DebugAble says.
			Log.d("bookdetail", "sql=" + paramString);
		} catch (Exception localException) {
			Log.e("DBFactory", paramString);
			throw localException;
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

	
	public long getCount(String paramString1, String paramString2, String paramString3)
	{
		String str = "";
		Cursor localCursor = null;
		long l = 0L;
		try
		{
			// An empty column counts all rows with count(*), while a column name counts only its
			// non-null values. The condition is pasted after " where " as written, so ("T", "",
			// "a=1") gives select count(*) as TTT_NO from T where a=1.
			if ((paramString3 == null) || (paramString3.equals("")))
			{
				if ((paramString2 != null) && (!paramString2.equals("")))
					str = "select count(" + paramString2 + ") as TTT_NO from " + paramString1;
				else
					str = "select count(*) as TTT_NO from " + paramString1;
			}
			else if ((paramString2 != null) && (!paramString2.equals("")))
				str = "select count(" + paramString2 + ") as TTT_NO from " + paramString1 + " where " + paramString3;
			else
				str = "select count(*) as TTT_NO from " + paramString1 + " where " + paramString3;
			
			if (this.DebugAble)
				Log.d("DBFactory", str);
			while (true)
			{				
				if(!this.db.isDbLockedByOtherThreads()){
					break;
				}
			}
			localCursor = this.db.rawQuery(str, null);			
			// count always yields one row; it is read as text and parsed to long.
			if (localCursor.moveToFirst())
				l = Long.parseLong(localCursor.getString(0));
			localCursor.close();

			return l;
		} catch (Exception localException) {
			Log.e("DBFactory", str);
			throw localException;
		} finally {
			if (localCursor != null) {
				localCursor.close();
			}
		}
		
	}

	
	public int insert(String paramString1, String paramString2, ContentValues paramContentValues)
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
			// SQLiteDatabase.insert returns the new row id or -1, and the int cast keeps only the
			// low 32 bits. If an exception escapes, it is printed and 0 is returned.
			i = (int) this.db.insert(paramString1, paramString2, paramContentValues);
			
		}catch(Exception e){
			e.printStackTrace();
		}		
		return i;
	}

	public boolean isClosed()
	{
		return this.db == null || (! this.db.isOpen());
	}

	public List<HashMap<String, Object>> queryList(String paramString)
	{
		Cursor localCursor = null;
		ArrayList localArrayList = new ArrayList();
		MyLog.d("wxtdb", "查询的sql=="+paramString);
		try
		{
			if (this.DebugAble)
				Log.d("DBFactory", paramString);
			while (true)
			{			
				if(!this.db.isDbLockedByOtherThreads()){
					break;
				}
			}
			localCursor = this.db.rawQuery(paramString, null);
			MyLog.d("wxtdb", "==client-chatinfo--cursor=="+localCursor.getCount());
			// No rows gives an empty list, never null.
			if (localCursor.getCount() > 0)
			{
				int i = localCursor.getColumnCount();
				localCursor.moveToFirst();
				do
				{
					HashMap localObject = new HashMap();			
					for (int j = 0; j < i; j++)
					{
						localObject.put(localCursor.getColumnName(j), trackValue(localCursor.getString(j)));
					}						
					localArrayList.add(localObject);
				}
				while (localCursor.moveToNext());
			}
			MyLog.d("", "查询出来的list=="+localArrayList);
			localCursor.close();
			return localArrayList;
		} catch (Exception localException) {
			Log.e("DBFactory", paramString);
			throw localException;
		} finally {
			if (localCursor != null){
				localCursor.close();
			}	
		}
	}

	
	public Map<String, Object> queryMap(String paramString)
	{
		Cursor localCursor = null;
		Map localObject = null;
		MyLog.d("", "===map sql=="+paramString);
		try
		{
			if (this.DebugAble)
				Log.d("DBFactory", paramString);
			while (true)
			{
				if(!this.db.isDbLockedByOtherThreads()){
					break;
				}
			}
			localCursor = this.db.rawQuery(paramString, null);
			int i = localCursor.getColumnCount();
			// Only the first row is read; with no rows the result is null.
			if (localCursor.moveToFirst())
			{
				localObject = new HashMap<String, Object>();
				for (int j = 0; j < i; j++)
				{
					localObject.put(localCursor.getColumnName(j), trackValue(localCursor.getString(j)));
				}
			}
			
			localCursor.close();

			return (Map<String, Object>) localObject;
		} catch (Exception localException) {
			Log.e("DBFactory", paramString);
			throw localException;
		} finally {
			if (localCursor != null){
				localCursor.close();
			}
				
		}
	}

	
	public List<String> queryOneFieldList(String paramString1,
			String paramString2)
	{
		Cursor localCursor = null;
		ArrayList<String> localArrayList = new ArrayList<String>();
		try
		{
			if (this.DebugAble)
				Log.d("DBFactory", paramString1);
			while (true)
			{
				if(!this.db.isDbLockedByOtherThreads()){
					break;
				}
			}
			localCursor = this.db.rawQuery(paramString1, null);
			if (localCursor.getCount() > 0) {
				int i = localCursor.getColumnCount();
				localCursor.moveToFirst();	
				do {				
					for(int j = 0; j < i; j++){
						// Takes the first column whose name matches exactly, case included. Rows
						// without such a column add nothing.
						if (localCursor.getColumnName(j).equals(paramString2)){
							localArrayList.add(trackValue(localCursor.getString(j)));
							break;
						}
					}
				}
				while (localCursor.moveToNext());
			}
			localCursor.close();
			return localArrayList;
		}catch (Exception localException){
			Log.e("DBFactory", paramString1);
			throw localException;
		}finally {
			if (localCursor != null){
				localCursor.close();
			}	
		}
		
	}

	public int update(String paramString1, ContentValues paramContentValues, String paramString2, String[] paramArrayOfString){
		try
		{
			while (true)
			{
				if(!this.db.isDbLockedByOtherThreads()){
					break;
				}
			}
			// Returns the number of rows changed. The array fills the ? placeholders of the where
			// clause in order.
			return this.db.update(paramString1, paramContentValues, paramString2, paramArrayOfString);
		} catch (Exception localException) {
			throw localException;
		}
	}

	/**
	 * When true, each statement is also logged under "DBFactory" before it runs.
	 */
	public boolean DebugAble = false;
	
}
