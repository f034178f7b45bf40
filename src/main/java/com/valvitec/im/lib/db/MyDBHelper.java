/*
 * Defines the softPush.db schema for SQLiteOpenHelper: creation adds two user-info tables with
 * identical columns, and any version change just reruns that creation.
 */
package com.valvitec.im.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valvitec.im.lib.util.MyLog;

public class MyDBHelper extends SQLiteOpenHelper{
	private final static String DBNAME = "softPush.db";
	/**
	 * Raising this number makes the framework call onUpgrade on databases created with an older
	 * value.
	 */
	protected final static int VERSION = 2;
	
	public MyDBHelper(Context context) {
		super(context, DBNAME, null, VERSION);

	}
	
	
	
	/**
	 * 创建用户信息表
	 */
	private String getUserInfoSql0(){
		StringBuilder userSql = new StringBuilder();
		userSql.append("CREATE TABLE IF NOT EXISTS  " ).append("T_USER_INFO_0").append(" (");
		userSql.append("userId INTEGER,");
		userSql.append("devType INTEGER,");
		userSql.append("versionPush INTEGER  DEFAULT 0, ");
		userSql.append("versionIm INTEGER  DEFAULT 0 ,");		
		// isbind has no declared type, so SQLite accepts any value type in it.
		userSql.append("  isbind " );	
		userSql.append(")");
		
		MyLog.d("wxt",  "==T_USER_INFO"+userSql);
		
		return userSql.toString();
	}
	
	
	/**
	 * 创建用户信息表
	 */
	private String getUserInfoSql1(){
		StringBuilder userSql = new StringBuilder();
		userSql.append("CREATE TABLE IF NOT EXISTS  " ).append("T_USER_INFO_1").append(" (");
		userSql.append("userId INTEGER,");
		userSql.append("devType INTEGER,");
		userSql.append("versionPush INTEGER  DEFAULT 0, ");
		userSql.append("versionIm INTEGER  DEFAULT 0 ,");		

		userSql.append("  isbind " );	
	
		userSql.append(")");
		
		MyLog.d("wxt",  "==T_USER_INFO"+userSql);
		
		return userSql.toString();
	}
	
	
	
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {		
		sqLiteDatabase.execSQL(	getUserInfoSql1()); ///用户信息表
		sqLiteDatabase.execSQL(	getUserInfoSql0()); ///用户信息表
	}
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {		
		Log.d("MyLog", "onUpgrade oldVersion = " + oldVersion + " newVersion = " + newVersion);	
		// Each statement uses IF NOT EXISTS, so rerunning onCreate adds only missing tables and
		// leaves existing ones and their data unchanged. Columns added to the definitions are not
		// applied to tables that already exist.
		onCreate(sqLiteDatabase);
	}
}
