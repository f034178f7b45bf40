/*
 * Defines the city.db SQLite file and its single opencity table, whose columns are all text apart
 * from an autoincrement _id. getInstance hands out one shared helper, created on the first call.
 */
package com.valvitec.consumer.city.opencitys;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OpenCitySQLiteOpenHelper extends SQLiteOpenHelper {
	final static private String openCityDBName = "city.db";
	public static final String openCityTableName = "opencity";
	private static SQLiteOpenHelper m_Instance = null;
	private static final int DB_VERSION = 3;

	private OpenCitySQLiteOpenHelper(Context context, String dbName,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, dbName, factory, version);
	}

	public static SQLiteOpenHelper getInstance(Context context) {
		if (m_Instance == null) {
			m_Instance = new OpenCitySQLiteOpenHelper(context, openCityDBName,
					null, DB_VERSION);
		}
		return m_Instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Columns content1 to content3 are spare fields that inserts fill with empty strings.
		db.execSQL("create table "
				+ openCityTableName
				+ "(_id integer primary key autoincrement,city_id text,city_name text,"
				+ "isvisible text,key_word text,spelling text,"
				+ "lon text,lat text,address text,"
				+ "picurl text,content1 text,content2 text,content3 text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + openCityTableName);
		db.execSQL("create table "
				+ openCityTableName
				+ "(_id integer primary key autoincrement,city_id text,city_name text,"
				+ "isvisible text,key_word text,spelling text,"
				+ "lon text,lat text,address text,"
				+ "picurl text,content1 text,content2 text,content3 text)");
	}

}
