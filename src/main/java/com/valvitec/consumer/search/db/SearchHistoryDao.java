/*
 * Reads and writes the search-history table. saveWord is asynchronous, and every other method runs
 * synchronously on the caller's thread. Each synchronous method opens the helper's writable
 * database and closes it before returning, so no connection is held between calls.
 */
package com.valvitec.consumer.search.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valvitec.consumer.searchcommodity.bean.NearSearchWord;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao {

    SearchHistoryDbHelper dbHelper;

    public SearchHistoryDao(Context context) {
        dbHelper = new SearchHistoryDbHelper(context);
    }

    /**
     * Deletes the single row whose _id matches. An id with no row deletes nothing.
     */
    public void deleteById(int _id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            String table = "searchkeyword";
            String whereClause = " _id = ?";
            String whereArgs[] = new String[]{_id + ""};
            db.delete(table, whereClause, whereArgs);
        }
        db.close();
    }


    /**
     * Returns before the write has finished. Reading the history right after this call may not
     * include the new word yet.
     */
    public void saveWord(NearSearchWord word) {
        SaveWordThread thread = new SaveWordThread(this, word);
        thread.start();
    }


    // 判断是否有搜索历史
    public boolean hasHistory() {
        // Queries every row only to count them, and returns false when the database is not open or
        // the table is empty.
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (!db.isOpen()) {
            return false;
        }
        String table = "searchkeyword";
        String[] columnNames = new String[]{"*"};
        String selection = null;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;
        Cursor cursor = db.query(table, columnNames, selection, selectionArgs, groupBy, having, orderBy);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count > 0;
    }

    // 读取所有搜索的历史

    public List<NearSearchWord> getAllWords() {
        // Builds one NearSearchWord per row, including content1. No order is requested, so the
        // list comes back in the query's default order. If the database is not open, the result is
        // an empty list and never null.
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final List<NearSearchWord> words = new ArrayList<NearSearchWord>();
        if (db.isOpen()) {
            String table = "searchkeyword";
            String[] columnNames = new String[]{"*"};
            String selection = null;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db.query(table, columnNames, selection, selectionArgs, groupBy, having, orderBy);
            while (cursor.moveToNext()) {
                int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                String word = cursor.getString(cursor.getColumnIndex("word"));
                String time = cursor.getString(cursor.getColumnIndex("time"));
                String content = cursor.getString(cursor.getColumnIndex("content1"));
                words.add(new NearSearchWord(_id, word, time, content));
            }
            cursor.close();
        }
        db.close();
        return words;
    }

    /**
     * A null where clause deletes every row in the table.
     */
    public void clearAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            String table = "searchkeyword";
            String whereClause = null;
            String whereArgs[] = null;
            db.delete(table, whereClause, whereArgs);
        }
        db.close();
    }

}
