/*
 * Saves one search word on a background thread, so that the newest copy of a word is the only one
 * stored. It opens the DAO helper's writable database, and the database is closed at the end
 * whether or not it was open.
 */
package com.valvitec.consumer.search.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valvitec.consumer.searchcommodity.bean.NearSearchWord;

class SaveWordThread extends Thread {
    final SearchHistoryDao dao;
    final NearSearchWord word;

    SaveWordThread(SearchHistoryDao searchHistoryDao, NearSearchWord word) {

        this.dao = searchHistoryDao;
        this.word = word;
    }

    @Override
    public void run() {
        super.run();
        SQLiteDatabase db = dao.dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            String table = "searchkeyword";
            String[] columnNames = new String[]{"*"};
            String selection = null;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            // Every row is scanned because the word is compared in Java rather than in the query.
            Cursor cursor = db.query(table, columnNames, selection, selectionArgs, groupBy, having, orderBy);
            // drop an existing entry with the same word so it is re-inserted as the latest
            while (cursor.moveToNext()) {
                int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                String word2 = cursor.getString(cursor.getColumnIndex("word"));
                cursor.getString(cursor.getColumnIndex("content1"));
                // Only the first row with an equal word is deleted, and the loop stops there.
                // Deleting before the insert gives the word a new, larger autoincrement _id.
                if (word.getWord().equals(word2)) {
                    String whereClause = " _id = ?";
                    String whereArgs[] = new String[]{_id + ""};
                    db.delete(table, whereClause, whereArgs);
                    break;
                }
            }
            // Only word and time are written, so content1 of the new row stays null.
            ContentValues values = new ContentValues();
            values.put("word", word.getWord());
            values.put("time", word.getTime());
            db.insert("searchkeyword", "_id", values);
            cursor.close();
        }
        db.close();
    }
}
