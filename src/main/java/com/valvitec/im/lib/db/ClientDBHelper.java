/*
 * Opens the local SQLite database file at version 1. onCreate and onUpgrade create and change
 * nothing, so raising the version alone alters no schema.
 */
package com.valvitec.im.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 聊天记录数据库：每个用户的聊天表由 ClientDBFactory 按用户名创建
 */
public class ClientDBHelper extends SQLiteOpenHelper {
	private final static String DBNAME = "softPushClient.db";
	private final static int VERSION = 1;

	public ClientDBHelper(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
	}
}
