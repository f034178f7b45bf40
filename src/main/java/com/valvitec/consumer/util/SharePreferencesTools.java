/*
 * A single shared helper that reads, clears and writes named SharedPreferences files in private
 * mode. The first getInstace call fixes the context, and later callers' contexts are ignored.
 */
package com.valvitec.consumer.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 按文件名读写SharedPreferences：一个文件存一组键值
 */
public class SharePreferencesTools {
	private static SharePreferencesTools instance;
	private Context mContext;

	/** BuyerAddrsMgr asks before its own init(context) has run: then the application's context serves. */
	private SharePreferencesTools(Context context) {
		if (context == null)
			context = com.valvitec.consumer.MyApplication.getInstance();
		// The application context is kept where one is available, so the singleton does not hold
		// on to an activity.
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized SharePreferencesTools getInstace(Context context) {
		if (instance == null) {
			instance = new SharePreferencesTools(context);
		}
		return instance;
	}

	/** 读出文件中的全部键值，没有保存时为空 */
	public Map<String, ?> readSharePreferences(String filename) {
		return mContext.getSharedPreferences(filename, Context.MODE_PRIVATE).getAll();
	}

	/** 清空文件 */
	public void deleteSharePreferences(String filename) {
		// commit writes synchronously on the calling thread.
		mContext.getSharedPreferences(filename, Context.MODE_PRIVATE).edit().clear().commit();
	}

	/** 写入一组键值（数字和布尔按原类型，其余按文字） */
	public void writeSharePreferences(String filename, Map<String, Object> map) {
		SharedPreferences.Editor editor = mContext.getSharedPreferences(filename, Context.MODE_PRIVATE).edit();
		// Keys absent from the map keep their stored values, because the file is not cleared
		// first.
		for (Map.Entry<String, Object> e : map.entrySet()) {
			Object v = e.getValue();
			if (v instanceof Integer) {
				editor.putInt(e.getKey(), (Integer) v);
			} else if (v instanceof Long) {
				editor.putLong(e.getKey(), (Long) v);
			} else if (v instanceof Float) {
				editor.putFloat(e.getKey(), (Float) v);
			} else if (v instanceof Boolean) {
				editor.putBoolean(e.getKey(), (Boolean) v);
			} else {
				// Other types, Double included, are stored as their toString text, so 3.5 becomes
				// "3.5", and null becomes "".
				editor.putString(e.getKey(), v == null ? "" : v.toString());
			}
		}
		editor.commit();
	}
}
