/*
 * Single shared access point to the opencity table. A reference counter lets several threads call
 * openDatabase and closeDatabase in pairs: the first open gets a writable database from the helper
 * and the last close shuts it, so every openDatabase must be matched by one closeDatabase. Writers
 * delete all rows and bulk-insert a new list; readers copy every row into OpenCityInfo objects.
 */
package com.valvitec.consumer.city.opencitys;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valvitec.consumer.city.opencitys.Bean.OpenCityInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class OpenCityDBMgr {

	/**
	 * Number of openDatabase calls not yet matched by closeDatabase.
	 */
	private AtomicInteger mOpenCounter = new AtomicInteger();
	private static OpenCityDBMgr instance;
	private static SQLiteOpenHelper m_DBHelper;
	/**
	 * Claimed by writers around delete-and-insert, so a replace runs only when no other replace
	 * holds it.
	 */
	public static AtomicBoolean atomicStatus = new AtomicBoolean(false);
	private SQLiteDatabase mDatabase;

	/**
	 * Throws until initializeInstance has created the instance.
	 */
	public static synchronized OpenCityDBMgr getInstance() {
		if (instance == null) {
			throw new IllegalStateException(OpenCityDBMgr.class
					.getSimpleName()
					+ " is not initialized, call initializeInstance(..) method first.");
		}

		return instance;
	}

	/**
	 * Creates the instance and its helper on the first call only; contexts passed in later calls
	 * are ignored.
	 */
	public static synchronized OpenCityDBMgr initializeInstance(Context context) {
		if (instance == null) {
			instance = new OpenCityDBMgr();
			m_DBHelper = OpenCitySQLiteOpenHelper.getInstance(context);
		}

		return instance;
	}

	public synchronized void closeDatabase() {
		// Example: two opens raise the count to 2; the first close leaves 1 and keeps the database
		// open, and the second reaches 0 and closes it.
		if (mOpenCounter.decrementAndGet() == 0) {
			// Closing database
			mDatabase.close();

		}
	}

	public void deleteOpenCity() {
		if (mDatabase.isOpen()) {

			mDatabase.execSQL("delete from " + "opencity");
		}
	}

	public boolean insertOpenCity(List<OpenCityInfo> list) {
		// Does nothing and returns false when the database is closed or the list is null; an empty
		// list still commits an empty transaction and returns true.
		if (mDatabase.isOpen() && list != null) {
			mDatabase.beginTransaction();
			for (int i = 0; i < list.size(); i++) {
				ContentValues cv = new ContentValues();
				cv.put("city_name", list.get(i).getCity_name());
				cv.put("city_id", list.get(i).getCity_id());
				cv.put("isvisible", list.get(i).getIsvisible());
				cv.put("key_word", list.get(i).getKey_word());
				cv.put("spelling", list.get(i).getSpelling());
				cv.put("lon", list.get(i).getLon());
				cv.put("lat", list.get(i).getLat());
				cv.put("address", list.get(i).getAddress());
				cv.put("picurl", list.get(i).getPicurl());
				// The three spare content columns are stored as empty strings.
				cv.put("content1", "");
				cv.put("content2", "");
				cv.put("content3", "");
				mDatabase.insert("opencity", "_id", cv);
			}
			mDatabase.setTransactionSuccessful();
			mDatabase.endTransaction();
			return true;

		} else {
			return false;
		}

	}

	public synchronized SQLiteDatabase openDatabase() {
		if (mOpenCounter.incrementAndGet() == 1) {
			// Opening new database
			mDatabase = m_DBHelper.getWritableDatabase();
		}
		return mDatabase;
	}

	public List<OpenCityInfo> queryAllOpenCity() {
		// Reads through the helper's readable database and stores it in mDatabase, replacing the
		// reference that openDatabase set.
		mDatabase = m_DBHelper.getReadableDatabase();
		List<OpenCityInfo> l = new ArrayList<OpenCityInfo>();
		if (mDatabase.isOpen()) {
			Cursor cursor = mDatabase.query(
					OpenCitySQLiteOpenHelper.openCityTableName,
					new String[] { "*" }, null, null, null, null, null);
			mDatabase.beginTransaction();
			while (cursor.moveToNext()) {
				OpenCityInfo info = new OpenCityInfo();
				// Prefixing "" turns a null column into the text "null" rather than a null field;
				// city_name has no prefix, so a null there stays null.
				info.setCity_id("" + cursor.getString(cursor
						.getColumnIndex("city_id")));
				info.setCity_name(cursor.getString(cursor
						.getColumnIndex("city_name")));
				info.setIsvisible(""
						+ cursor.getString(cursor.getColumnIndex("isvisible")));
				info.setKey_word(""
						+ cursor.getString(cursor.getColumnIndex("key_word")));
				info.setLon("" + cursor.getString(cursor.getColumnIndex("lon")));
				info.setLat("" + cursor.getString(cursor.getColumnIndex("lat")));
				info.setSpelling(""
						+ cursor.getString(cursor.getColumnIndex("spelling")));
				info.setAddress(""
						+ cursor.getString(cursor.getColumnIndex("address")));
				info.setPicurl(""
						+ cursor.getString(cursor.getColumnIndex("picurl")));
				l.add(info);
			}
			mDatabase.setTransactionSuccessful();
			mDatabase.endTransaction();
			cursor.close();
		}

		return l;
	}

}
