/*
 * Stores recently used phone contacts in the phone_contact table created by PhoneContactDbHelper.
 * Saving moves a number to a fresh row stamped with the current time, so a number saved only
 * through this class appears at most once; prefix lookups build DBContactBean objects from the
 * rows, and clearing empties the table.
 */
package com.valvitec.consumer.moreinteresting.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valvitec.consumer.moreinteresting.bean.DBContactBean;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactDao {
	private PhoneContactDbHelper dbHelper;

	public PhoneContactDao(Context context) {
		dbHelper = new PhoneContactDbHelper(context);
	}

	public List<DBContactBean> queryContactsByPrefix(String prefix) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		List<DBContactBean> phoneContactList = new ArrayList<DBContactBean>();
		if (db.isOpen()) {
			String sql = "SELECT  * FROM phone_contact where mobile like ?";
			// The prefix is matched with LIKE, so "138" finds "13812345678"; % or _ inside the
			// prefix also act as wildcards, and with no ORDER BY the row order is not fixed.
			Cursor cursor = db.rawQuery(sql, new String[] { prefix + "%" });
			while (cursor.moveToNext()) {
				DBContactBean phoneContactBean = new DBContactBean();
				String mobile = cursor.getString(cursor.getColumnIndex("mobile"));
				String person = cursor.getString(cursor.getColumnIndex("person"));
				String time = cursor.getString(cursor.getColumnIndex("time"));
				phoneContactBean.setMobile(mobile);
				phoneContactBean.setContact(person);
				phoneContactBean.setTime(time);
				phoneContactList.add(phoneContactBean);
			}
			cursor.close();
		} else {
			db.close();
		}
		return phoneContactList;
	}

	public void clearContacts() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete("phone_contact", null, null);
		}
		db.close();
	}

	public void saveContact(DBContactBean phoneContactBean) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			Cursor c = db.query("phone_contact", new String[] { "*" }, null,
					null, null, null, null);
			while (c.moveToNext()) {
				int id = c.getInt(c.getColumnIndex("_id"));
				String mobile = c.getString(c.getColumnIndex("mobile"));
				// Only the first row with an equal number is deleted; the bean's mobile must be
				// non-null or equals throws.
				if (phoneContactBean.getMobile().equals(mobile)) {
					db.delete("phone_contact", " _id = ?",
							new String[] { id + "" });
					break;
				}
			}
			c.close();
			ContentValues values = new ContentValues();
			values.put("mobile", phoneContactBean.getMobile());
			values.put("person", phoneContactBean.getContact());
			// The time column gets epoch milliseconds as text, since the column is declared text.
			values.put("time", System.currentTimeMillis() + "");
			db.insert("phone_contact", "_id", values);
		}
	}
}
