/*
 * Gathers string and numeric constants used as file suffixes, URL prefixes, request and result
 * codes, and intent extra keys. Its intent keys use the same strings as Constant's INTENT_*
 * fields, so an extra written with one class can be read with the other. It also adds keys i4, i5,
 * i6, i13 and i14.
 */
package com.valvitec.consumer.util;

public class ConstantUtil {
	public static final String FILE_HTML = ".html";
	public static final String FILE_JPG = ".jpg";
	public static final String FILE_TXT = ".txt";
	public static final String FILE_BIG = ".big";
	public static final String FILE_ZIP = ".zip";
	public static final String FILE_APK = ".apk";
	public static final String FILE_HTTP = "http://";
	public static final String FILE_HTTPS = "https://";
	/**
	 * Prefix for pages bundled in the app's assets web folder, loaded through a file URL.
	 */
	public static final String DIR_LOCAL_WEB = "file:///android_asset/web/";
	public static final String FILE_SDCARD_PREFIX = "file://";
	public static final double FILE_SDCARD_MIN = 10.0;

	// 剪裁图片、优惠券的请求码
	public static final int REQUEST_CLIPPING = 0x065;
	/**
	 * REQUEST_CLIPPING is hexadecimal 0x065, that is 101, which matches Constant.REQUEST_CLIPPING
	 * and RESULT_CLIPPING.
	 */
	public static final int RESULT_CLIPPING = 201;
	public static final int REQUEST_COUPON = 2001;
	public static final int RESULT_COUPON = 2002;
	
	
	/** intent传递数据 通过getIntent.getStringExtra(Const.INTENT_INFO1)取出数据 **/
	public static final String INTENT_INFO1 = "i1";
	public static final String INTENT_INFO2 = "i2";
	public static final String INTENT_INFO3 = "i3";
	public static final String INTENT_TITLE = "i4";
	public static final String INTENT_FROM = "i5";
	public static final String INTENT_PATH = "i6";
	public static final String INTENT_RESLUT = "i7";
	public static final String INTENT_SIZE = "i8";
	/**
	 * Unlike its neighbours, INTENT_INFO8 is a boolean false rather than an extra key string.
	 */
	public static final boolean INTENT_INFO8 = false;
	// info 1-5 五个可以剁手 直接复制过去启动intent即可
	public static final String INTENT_INFO9 = "i13";
	public static final String INTENT_INF10 = "i14";
	public static final String INTENT_INFO4 = "i9";
	public static final String INTENT_INFO5 = "i10";
	public static final String INTENT_INFO6 = "i11";
	public static final String INTENT_INFO7 = "i12";

	public static final int IMAGE_SIZE_300 = 300;
	public static final int IMAGE_SIZE_600 = 640;
}
