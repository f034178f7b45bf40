/*
 * Reads and writes the app's SQLite tables city, show_city, near_search, contact_phone and mm
 * through the single helper from MySqliteOpenHelper. getInstance must run first, since it sets the
 * shared helper that every method uses. Most methods fetch a writable database into the static db
 * field, and others into a local variable; many close it when done and some leave it open. Recent
 * search words and SMS contacts are kept one row per value: an insert first deletes a matching
 * row, then adds a new one stamped with the current time in milliseconds.
 */
package com.valvitec.consumer.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valvitec.consumer.bean.CityInfo;
import com.valvitec.consumer.moreinteresting.bean.DBContactBean;
import com.valvitec.consumer.bean2.City;
import com.valvitec.consumer.city.opencitys.Bean.OpenCityInfo;
import com.valvitec.consumer.bean2.ShowCity;
import com.valvitec.consumer.util.MyLogUtil;

import java.util.ArrayList;
import java.util.List;
import com.valvitec.consumer.searchcommodity.bean.NearSearchWord;

public class MmService {
	private static MmService mInstance;
	/**
	 * Shared by all callers, this holds whichever database the last assigning method fetched;
	 * close() acts on it, so close() needs such a call to have run first.
	 */
	private static SQLiteDatabase db;
	private static SQLiteOpenHelper helper;
	/**
	 * Only findKeyWord writes this, holding the text of column 0 before parsing it.
	 */
	private String value;

	/**
	 * The first call creates the instance and stores the helper; later calls return the same
	 * instance and ignore their context.
	 */
	public static MmService getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new MmService();
			helper = MySqliteOpenHelper.getInstance(context);
		}
		return mInstance;
	}

	public void close() {
		if (db.isOpen()) {
			db.close();
		}
	}
	
	/**
	 * Copies each city of mm into a new city row, with the three content columns set to empty
	 * strings; a null city list inserts nothing. Rows are appended, so existing rows with the same
	 * city_id remain.
	 */
	public void insert2(City mm) {
		MmService.db = helper.getWritableDatabase();
		// 插入城市数据
		List<OpenCityInfo> list=mm.getCitylist();
		if (db.isOpen() && list!=null) {
			for (int i = 0; i < list.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("city_name", list.get(i).getCity_name());
				values.put("city_id", list.get(i).getCity_id());
				values.put("isvisible", list.get(i).getIsvisible());
				values.put("key_word", list.get(i).getKey_word());
				values.put("spelling", list.get(i).getSpelling());
				values.put("content1", "");
				values.put("content2", "");
				values.put("content3", "");
				db.insert("city", "_id", values);
			}
		}
	}
	/**
	 * 插入开通的城市表
	 * @param ss
	 */
	public boolean insertShow(ShowCity ss) {
		// Does the same copy as insert2 but into show_city, and adds lon, lat, address and picurl.
		// Returns true once the loop has run, even for an empty list and whatever each insert
		// returns; returns false when the list is null or the database is not open.
		MmService.db = helper.getWritableDatabase();
		// 插入城市数据
		 List<OpenCityInfo> list=ss.getCitylist();
		if (db.isOpen() && list!=null) {
			for (int i = 0; i < list.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("city_name", list.get(i).getCity_name());
				values.put("city_id",list.get(i).getCity_id());
				values.put("isvisible", list.get(i).getIsvisible());
			
				values.put("key_word", list.get(i).getKey_word());
				values.put("spelling", list.get(i).getSpelling());
			
				values.put("lon", list.get(i).getLon());
				values.put("lat", list.get(i).getLat());
				values.put("address", list.get(i).getAddress());
				values.put("picurl", list.get(i).getPicurl());
				values.put("content1", "");
				values.put("content2", "");
				values.put("content3", "");
				db.insert("show_city", "_id", values);
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Works like insertShow but takes the list directly. picurl is stored as an empty string when
	 * it contains the literal text tested below, and is left out of the row, so stored as NULL,
	 * when it is null.
	 */
	public boolean insertNewCity(List<OpenCityInfo> city) {
		MmService.db = helper.getWritableDatabase();
		// 插入城市数据
		if (db.isOpen()) {
			for (int i = 0; i < city.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("city_name", city.get(i).getCity_name());
				values.put("city_id", city.get(i).getCity_id());
				values.put("isvisible", city.get(i).getIsvisible());

				values.put("key_word", city.get(i).getKey_word());
				values.put("spelling", city.get(i).getSpelling());

				values.put("lon", city.get(i).getLon());
				values.put("lat", city.get(i).getLat());
				values.put("address", city.get(i).getAddress());
				if (city.get(i).getPicurl() != null) {
					if (city.get(i).getPicurl().contains("必须有")) {
						values.put("picurl", "");
					} else {
						values.put("picurl", city.get(i).getPicurl());
					}
				}
				values.put("content1", "");
				values.put("content2", "");
				values.put("content3", "");
				db.insert("show_city", "_id", values);
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Walks every city_name row and keeps the value from the last row the cursor visits, so rows A
	 * then B return B. There is no ORDER BY, so "last" means the cursor's order. Returns an empty
	 * string when the table has no rows.
	 */
	public String getCityName() {
		MmService.db = helper.getWritableDatabase();
		// 查询最后一条城市名称
		String value="";
		if (db.isOpen()) {
			Cursor cur=db.query(false, "city", new String[] {"city_name" }, null, null, null, null, null, null);
			while (cur!=null && cur.moveToNext()) {
				value=cur.getString(cur.getColumnIndex("city_name"));
		
			}
			if (cur!=null) {
				cur.close();
			}
			
		}else {
			db.close();
		}
		return value;
		
	}

	/**
	 * Looks up an mm row by name and parses its first column (the first column of select *) as an
	 * int; returns 0 when no row matches. A non-numeric value makes Integer.parseInt throw
	 * NumberFormatException. The database is closed only on the no-match path.
	 */
	public int findKeyWord(String keyWord) {
		MmService.db = helper.getWritableDatabase();
		String sql = "select * from mm where name=?";
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery(sql, new String[] { keyWord });
			if (cursor.moveToFirst()) {
				value = cursor.getString(0);
				cursor.close();
				return Integer.parseInt(value);
			}
			cursor.close();
		}
		db.close();
		return 0;

	}

	// 执行插入动作
	public void insert(NearSearchWord nsearchword) {
		// The anonymous Thread can only read a final local, hence this copy.
		final NearSearchWord nsw = nsearchword;
		// The work runs on a new thread, so this method returns before the row is written, and a
		// queryNearSearch called right after may not see it.
		Thread th = new Thread(){
			@Override
			public void run() {
				super.run();
				SQLiteDatabase db = helper.getWritableDatabase();
				db.acquireReference();
					// 插入一条数据
				if (db.isOpen()) {
					Cursor cursor = db.query("near_search", new String[] { "*" },
							null, null, null, null, null);
					while (cursor.moveToNext()) {
						// 获取column所代表的列的下标=cursor.getColumnIndex
						int _id = cursor.getInt(cursor.getColumnIndex("_id"));
						String word = cursor.getString(cursor
								.getColumnIndex("word"));
						String time = cursor.getString(cursor
								.getColumnIndex("time"));
						String  content1= cursor.getString(cursor
								.getColumnIndex("content1"));
						// On the first row with the same word, that row is deleted and the scan
						// stops. Repeating a search therefore moves the word to a new row with a
						// new _id and time instead of adding a duplicate.
						if (nsw.getWord().equals(word)) {
							// 删除已存在的相同搜索词
							String whereClause = " _id = ?";
							String[] whereArgs = { _id + "" };
							db.delete("near_search", whereClause, whereArgs);
							break;
						}
					}
					cursor.close();
					ContentValues values = new ContentValues();
					// content1 is not written, so queryNearSearch reads a null flag for rows added
					// here.
					values.put("word", nsw.getWord());
					values.put("time", System.currentTimeMillis() + "");
					db.insert("near_search", "_id", values);
				}
				db.close();
			}
			
		};
		th.start();
	

	}

	// 查询数据库
	public List<NearSearchWord> queryNearSearch() {
		// Returns every near_search row in cursor order, with content1 carried into the bean's
		// flag. The list is empty when the table is empty or the database is not open.
		MmService.db = helper.getWritableDatabase();
		List<NearSearchWord> list = new ArrayList<NearSearchWord>();
		if (db.isOpen()) {
			Cursor cursor = db.query("near_search", new String[] { "*" }, null,
					null, null, null, null);
			while (cursor.moveToNext()) {
				// 获取column所代表的列的下标=cursor.getColumnIndex
				int _id = cursor.getInt(cursor.getColumnIndex("_id"));
				String word = cursor.getString(cursor.getColumnIndex("word"));
				String time = cursor.getString(cursor.getColumnIndex("time"));
				String  content1= cursor.getString(cursor
						.getColumnIndex("content1"));
				NearSearchWord nsw = new NearSearchWord();
			
				nsw.set_id(_id);
				nsw.setWord(word);
				nsw.setTime(time);
				nsw.setFlag(content1);
				list.add(nsw);
			}
			cursor.close();
			
		}
		db.close();
		return list;
	}

	// 删除记录
	public void deleteWord(int _id) {
		// Uses a local database handle, so the static db field is left untouched.
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			// 执行删除动作
			String whereClause = " _id = ?";
			String[] whereArgs = { _id + "" };
			db.delete("near_search", whereClause, whereArgs);
		}
		db.close();
	}

	// 删除所有搜索记录
	public void deleteNearSearch() {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			// 执行删除动作
			// 删除数据库，指定“删除条件”%null，允许所有的行都被删除
			db.delete("near_search", null, null);
		}
		db.close();
	}
	
	// 查询开通的城市
	public List<CityInfo> queryOpenCity() {
		// Builds one CityInfo per show_city row. Appending "" turns a NULL column into the text
		// "null", so a row with no lon yields lon "null". city_name is not appended and stays null
		// when the column is NULL; address and picurl are not read.
		MmService.db = helper.getWritableDatabase();
		List<CityInfo> list = new ArrayList<CityInfo>();
		if (db.isOpen()) {
			Cursor cursor = db.query("show_city", new String[] { "*" }, null,
					null, null, null, null);
			while (cursor.moveToNext()) {
				CityInfo c= new CityInfo();
				c.setCity_id(cursor.getString(cursor.getColumnIndex("city_id"))+"");
				c.setCity_name(cursor.getString(cursor.getColumnIndex("city_name")));
				c.setIsvisible(cursor.getString(cursor.getColumnIndex("isvisible"))+"");
				c.setKey_word(cursor.getString(cursor.getColumnIndex("key_word"))+"");
				c.setLon(cursor.getString(cursor.getColumnIndex("lon"))+"");
				c.setLat(cursor.getString(cursor.getColumnIndex("lat"))+"");
				c.setSpelling(cursor.getString(cursor.getColumnIndex("spelling"))+"");
				list.add(c);
			}
			cursor.close();
			
		}else{
			db.close();
		}
		
		return list;
	}
	/**
	 * 获取游标对象
	 * @return
	 */
	public Cursor getCursor() {
		// Returns a cursor over all mm rows from the readable database, or null when it is not
		// open. The caller owns the cursor and must close it.
		MmService.db = helper.getWritableDatabase();
		Cursor cursor = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			cursor = db.query("mm", new String[] { "*" }, null, null, null,
					null, null);
		}
		return cursor;
	}

	// 修改记录名称
	public void update(Mm mm) {
		// Sets the name of the mm row whose _id equals mm.get_id(); the database is left open.
		MmService.db = helper.getWritableDatabase();
		SQLiteDatabase db = helper.getReadableDatabase();

		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("name", mm.getName());

			String whereClause = " _id = ?";
			String[] whereArgs = { mm.get_id() + "" };

			db.update("mm", values, whereClause, whereArgs);
		}

	}

	// 删除单条记录
	public void delete(int _id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			// 执行删除动作
			String whereClause = " _id = ?";
			String[] whereArgs = { _id + "" };
			db.delete("mm", whereClause, whereArgs);
		}
		db.close();
	}

	// 删除开通城市
	public void deleteOpenCityorinsertData(){
		// Clears show_city but keeps the table; despite the method name, nothing is inserted here.
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			// 执行删除动作
			// 删除数据库，指定“删除条件”%null，允许所有的行都被删除
			db.delete("show_city", null, null);
		}
		db.close();
		
	}
	
	// 删除所有记录
	public void deleteAll() {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			// 执行删除动作
			// 删除数据库，指定“删除条件”%null，允许所有的行都被删除
			db.delete("mm", null, null);
		}
		db.close();
	}

	// 在事务中修改指定记录的年龄
	public void changeAge() {
		// Both updates run in one transaction, so row 2 gets age 20 and row 4 gets age 40 together
		// or not at all. An exception skips setTransactionSuccessful, and endTransaction then
		// rolls the transaction back.
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			if (db.isOpen()) {
				db.beginTransaction();
				ContentValues values = new ContentValues();
				values.put("age", 20);
				db.update("mm", values, "_id = ?", new String[] { "2" });

				values.clear();

				values.put("age", 40);
				db.update("mm", values, "_id = ?", new String[] { "4" });
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}

	}
	/**
	 * 捜索城市
	 */
	public List<OpenCityInfo> searchCity() {
		// Reads city_name and city_id from every show_city row and logs the resulting list; the
		// list is empty when the database is not open.
		MmService.db = helper.getWritableDatabase();
		List<OpenCityInfo> list=new ArrayList<OpenCityInfo>();
		if (db.isOpen() && list!=null) {
			// Only city_name and city_id are filled in. The other OpenCityInfo fields stay unset.
			Cursor cur=db.query(false, "show_city", new String[] {"city_name","city_id" }, null, null, null, null, null, null);
			while (cur!=null && cur.moveToNext()) {
				OpenCityInfo show= new OpenCityInfo();
				String city_name=cur.getString(cur.getColumnIndex("city_name"));
				String city_id=cur.getString(cur.getColumnIndex("city_id"));
				show.setCity_name(city_name);
				show.setCity_id(city_id);
				list.add(show);
		
			}
			MyLogUtil.i("开通城市=========="+list.toString());
			cur.close();
		}else {
			db.close();
		}
		return list;
	}
	
	/**
	 * 短信联系人查询
	 * @param selectKey
	 * @return
	 */
	public List<DBContactBean> queryContactPhone(String selectKey) {
		MmService.db = helper.getWritableDatabase();
		List<DBContactBean> list = new ArrayList<DBContactBean>();
		if (db.isOpen()) {
			String selectSql = "SELECT  * FROM contact_phone where mobile like ?";
			// Matches mobile by prefix: a selectKey of 138 becomes the pattern 138%, which matches
			// numbers starting with 138. A % or _ inside selectKey also acts as a wildcard.
			Cursor cursor = db.rawQuery(selectSql, new String[] { selectKey + "%" });
			while (cursor.moveToNext()) {
				DBContactBean entity = new DBContactBean();
				String mobile = cursor.getString(cursor.getColumnIndex("mobile"));
				String person = cursor.getString(cursor.getColumnIndex("person"));
				String time = cursor.getString(cursor
						.getColumnIndex("time"));
			
				entity.setMobile(mobile);
				entity.setContact(person);
				entity.setTime(time);
				list.add(entity);
			}
			cursor.close();
		} else {
			db.close();
		}
		return list;
	}

	/**
	 * 短信联系人插入
	 * @param entity
	 */
	public boolean insertContact(DBContactBean entity) {
		// Uses the same replace-then-insert scheme as insert, but runs synchronously. The first
		// row with an equal mobile is deleted, then a new row is added with the current time in
		// milliseconds. userid is never written. Returns true whenever the database is open,
		// whatever insert returns.
		MmService.db = helper.getWritableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.query("contact_phone", new String[] { "*" },
					null, null, null, null, null);
			while (cursor.moveToNext()) {
				// 获取column所代表的列的下标=cursor.getColumnIndex
				int _id = cursor.getInt(cursor.getColumnIndex("_id"));
				String mobile = cursor.getString(cursor
						.getColumnIndex("mobile"));
				if (entity.getMobile().equals(mobile)) {
					// 删除已存在的相同号码
					String whereClause = " _id = ?";
					String[] whereArgs = { _id + "" };
					db.delete("contact_phone", whereClause, whereArgs);
					break;
				}
			}
			cursor.close();
			ContentValues values = new ContentValues();
			values.put("mobile", entity.getMobile());
			values.put("person", entity.getContact());
			values.put("time", System.currentTimeMillis() + "");
			db.insert("contact_phone", "_id", values);
			return true;
		}
		return false;
	}

	/**
	 * 删除短信联系人表
	 */
	public void delContact() {
		// Deletes every contact_phone row but keeps the table.
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			// 执行删除动作
			// 删除数据库，指定“删除条件”%null，允许所有的行都被删除
		
			db.delete("contact_phone", null, null);
		}
		db.close();
		
	}
}
