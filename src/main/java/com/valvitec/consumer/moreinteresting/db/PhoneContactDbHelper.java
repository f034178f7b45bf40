/*
 * Creates and versions phonecontact.db, which holds one phone_contact table with an autoincrement
 * _id and text mobile, person and time columns.
 */
package com.valvitec.consumer.moreinteresting.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PhoneContactDbHelper  extends SQLiteOpenHelper {
	private static final String DB_NAME = "phonecontact.db";
	public PhoneContactDbHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 数据库创建时候调用
		db.execSQL("create table phone_contact(_id integer primary key autoincrement,mobile text,person text, time text)");
	}

	/**
	 * Upgrading drops and recreates the table, so every saved contact is lost when the version
	 * passed to super rises above 1.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 数据库升级的时候调用
		db.execSQL("DROP TABLE IF EXISTS phone_contact");// 先删除表
		// 再执行数据库创建方法,生成新的数据库
		db.execSQL("create table phone_contact(_id integer primary key autoincrement,mobile text,person text, time text)");
	}
}
