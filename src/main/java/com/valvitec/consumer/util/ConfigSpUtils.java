/*
 * Stores whether images are downloaded and shown, as one boolean in the private preferences file
 * named config.
 */
package com.valvitec.consumer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置文件工具类
 *
 */
public class ConfigSpUtils {
	
	public static final String CONFIGFILENAME = "config";
	public static final String ISDISPLAYIMAGE = "isDiaplayImage";

	/**
	 * 是否下载显示图片
	 */
	public static boolean getIsdisplayimage(Context context) {
		SharedPreferences spref = context.getSharedPreferences(CONFIGFILENAME,
				Context.MODE_PRIVATE);
		// An unset value counts as true, so images are shown until the user turns them off.
		boolean is = spref.getBoolean(ISDISPLAYIMAGE, true);
		return is;
	}
	
	/**
	 * 设置是否下载和显示图片
	 */
	public static void setIsdisplayimage(Context context, boolean display) {
		SharedPreferences spref = context.getSharedPreferences(CONFIGFILENAME,
				Context.MODE_PRIVATE);
		spref.edit().putBoolean(ISDISPLAYIMAGE, display).commit();
	}
	
}
