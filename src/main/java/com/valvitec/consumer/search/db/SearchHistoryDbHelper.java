/*
 * Creates and versions the local database file that holds the search-history table. The table has
 * an autoincrement _id and the text columns word, time and content1.
 */
package com.valvitec.consumer.search.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchHistoryDbHelper extends SQLiteOpenHelper {

    public SearchHistoryDbHelper(Context context) {
        super(context, "nearsearchkeyword.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("create table searchkeyword(_id integer primary key autoincrement,word text,time text,content1 text)");
    }

    /**
     * An upgrade drops the table and recreates it, so all saved history is lost on any version
     * change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS searchkeyword");
        db.execSQL("create table searchkeyword(_id integer primary key autoincrement,word text,time text,content1 text)");
    }

}
