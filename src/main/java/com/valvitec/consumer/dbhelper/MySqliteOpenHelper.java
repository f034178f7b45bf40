/*
 * Provides one lazily created SQLiteOpenHelper for the database file city.db at schema version 2.
 * A new database gets near_search, city, show_city and contact_phone from createTable. An existing
 * database at a lower version has only contact_phone rebuilt, so the other tables and their rows
 * stay as they were.
 */
package com.valvitec.consumer.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySqliteOpenHelper extends SQLiteOpenHelper {
	private static final String name ="city.db";
	/**
	 * Raising this number makes existing databases run onUpgrade the next time they are opened.
	 */
	public static final int VERSION = 2;
	private static SQLiteOpenHelper mInstance;
	//单例模式
		private MySqliteOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		
		}
		//懒汉式单例
		public static  SQLiteOpenHelper getInstance(Context context){
			
			if (mInstance==null)
			{
				// Only the first call's context is used; later calls return this same helper.
				mInstance= new MySqliteOpenHelper(context, name, null, VERSION);
			}
			return mInstance;
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			createTable(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// 升级时删除并重建联系人表，原有联系人数据会丢失
			db.execSQL("drop table if exists contact_phone");
			// This definition must match the one in createTable, so that upgraded and new
			// databases end up with the same contact_phone columns.
			db.execSQL("create table contact_phone(_id integer primary key autoincrement,"
					+ "userid text,"
					+ " mobile text,"
					+ "person text,"
					+ " time text)");
		
		}
		
		/**
		 * 建表方法
		 * @param db
		 */
		private void createTable(SQLiteDatabase db){
			db.execSQL("create table near_search(_id integer primary key autoincrement,"
					+ "word text,time text,content1 text)");	
			
			db.execSQL("create table city(_id integer primary key autoincrement,"
					+ "city_id text," 
					+ "city_name text,"
					+ "isvisible text,"
					+"key_word text,"
					+ "spelling text,"
					+ "content1 text,"
					+ "content2 text,"
					+"content3 text"
					
					+ ")");	
			
			db.execSQL("create table show_city(_id integer primary key autoincrement,"
					+ "city_id text," 
					+ "city_name text,"
					+ "isvisible text,"
					+"key_word text,"
					+ "spelling text,"
					+ "lon text,"
					+ "lat text,"
					+"address text,"
					+ "picurl text,"
					+"content1 text,"
					+ "content2 text,"
					+"content3 text"
					+ ")");	
			
			db.execSQL("create table contact_phone(_id integer primary key autoincrement,"
					+ "userid text,"
					+ " mobile text,"
					+ "person text,"
					+ " time text)");
		}
}
