/*
 * Static helpers for screen measurements, conversion between dp and pixels, the app's folders on
 * external storage, and device identifiers. The folder paths build on each other:
 * getCacheDirectory extends getAppDirectory, which appends the short name of the current process,
 * found by scanning the running processes. Both folder methods create missing folders as a side
 * effect. The screen helpers combine display metrics with a status bar height that is read by
 * reflection.
 */
package com.valvitec.common.net;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.valvitec.fileutil.FileUtils;

import java.io.File;
import java.lang.reflect.Field;

public class SystemUtils {
	/**
	 * Both path pieces are public and mutable, so changing them moves every folder built
	 * afterwards. Their leading and trailing slashes are what separate the parts when the strings
	 * are joined.
	 */
	public static String APP_DIR = "/weizhi/";
	public static String CACHE_DIR = "/cache/";

	/**
	 * The cast truncates instead of rounding: 3 dp at density 1.5 gives 4.5, which is returned as
	 * 4.
	 */
	public static int dp2px(int dp, Context context) {
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());

		return (int) px;
	}

	/**
	 * The full display height minus the status bar height. If the reflection lookup fails, the
	 * status bar counts as 0 and the full height is returned.
	 */
	public static int getUsableScreenHeight(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels - getStatusBarHeight(activity);
	}

	/**
	 * Adding 0.5 before the cast rounds to the nearest whole number. For example, 100 px at
	 * density 3.0 gives 33.33 + 0.5, which becomes 33, while 101 px gives 34.17, which becomes 34.
	 */
	public static int pxToDp(Resources res, float value) {
		float scale = res.getDisplayMetrics().density;
		return (int) (value / scale + 0.5f);
	}

	/**
	 * Builds external root + APP_DIR + short process name, e.g. ".../weizhi/app" for process
	 * "com.valvitec.app". Returns null when external storage is not mounted; creates the folder on
	 * first use.
	 */
	public static String getAppDirectory(Context context) {
		String directory = null;
		if (FileUtils.isSdCardMounted()) {
			directory = Environment.getExternalStorageDirectory().getPath()
					+ APP_DIR + getShortProcessName(context);
			File dir = new File(directory);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
		return directory;
	}

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * Returns null when getAppDirectory returns null because storage is not mounted. Otherwise it
	 * returns the app folder plus CACHE_DIR, such as ".../app/cache/", with a trailing slash.
	 */
	public static String getCacheDirectory(Context context) {

		String directory = null;
		String appDirectory = getAppDirectory(context);
		if (!TextUtils.isEmpty(appDirectory)) {
			directory = appDirectory + CACHE_DIR;
			File dir = new File(directory);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
		return directory;

	}

	/**
	 * 获取状态栏高度
	 */
	public static int getStatusBarHeight(Activity activity) {
		int statusBarHeight = 0;
		try {
			// Reads the integer id of the platform's status_bar_height dimension through
			// reflection, then resolves it to pixels with the activity's resources. Any exception
			// leaves the height at 0.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			statusBarHeight = activity.getResources().getDimensionPixelSize(x);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * 返回进程名中最后一个点之后的部分
	 */
	public static String getShortProcessName(Context context) {
		String processName = getProcessName(context);
		// A name without a dot is kept whole. A name like "com.valvitec.app:push" yields
		// "app:push", because only the last dot counts.
		int length = processName.lastIndexOf(".");
		if (length != -1) {
			processName = processName.substring(length + 1);
		}
		return processName;

	}

	public static String getDeviceId2(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Falls back to the Wi-Fi MAC address when the telephony identifier is null or empty.
		String imei = tm.getDeviceId();
		if (imei == null || imei.equals("")) {
			imei = getMacAddress2(context);
		}
		return imei;
	}

	public static String getMacAddress2(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String mac = wifiInfo.getMacAddress().toLowerCase();
		return mac;
	}

	public static DisplayMetrics getDisplayMetrics2(Context c) {
		Resources r;

		// A null context is allowed here: the system-wide resources supply the metrics instead of
		// the app's own resources.
		if (c == null)
			r = Resources.getSystem();
		else
			r = c.getResources();

		return r.getDisplayMetrics();
	}

	private static String getProcessName(Context context) {
		int pid = android.os.Process.myPid();

		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Matches the current pid against each running process and returns that process's name.
		// The result is null if no process matches.
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
				.getRunningAppProcesses()) {
			try {
				if (appProcess.pid == pid) {
					return appProcess.processName;
				}
			} catch (Exception e) {
				continue;
			}
		}
		return null;
	}

}
