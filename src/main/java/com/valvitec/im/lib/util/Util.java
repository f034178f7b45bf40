/*
 * Static helpers built on system services: an MD5 hex string, the name of a running process,
 * checks for what is in the foreground, and a short screen wake-up.
 */
package com.valvitec.im.lib.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.PowerManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

/**
 * 消息模块工具：MD5、进程名、前台判断、点亮屏幕
 */
public class Util {

	/** 32位小写MD5 */
	public static String md5(String value) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
			// BigInteger with signum 1 reads the digest as a positive number, and %032x pads with
			// leading zeros, so the result always has 32 hex digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			// Any failure, including a null value, returns null instead of throwing.
			return null;
		}
	}

	/** 进程号对应的进程名，没有这个进程时为null */
	public static String getCurProcessName(Context context, int pid) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		// getRunningAppProcesses may return null, and that case is treated like finding no match.
		if (list != null) {
			for (ActivityManager.RunningAppProcessInfo info : list) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}

	/** 指定的Activity（类名）是否在最前面 */
	public static boolean activityIsForeground(Context context, String activityName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is requested. Its top activity's full class name must equal
		// activityName exactly.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty()) {
			ComponentName top = tasks.get(0).topActivity;
			return top != null && top.getClassName().equals(activityName);
		}
		return false;
	}

	/** 本应用是否在前台 */
	public static boolean appIsForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		if (list != null) {
			for (ActivityManager.RunningAppProcessInfo info : list) {
				// Only the process named exactly after the package is checked.
				if (info.processName.equals(context.getPackageName())) {
					return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	/** 收到消息时点亮屏幕 */
	public static void WakeScreen(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP, "im:push");
		// The timeout releases the lock after 3000 ms, so no explicit release call is needed.
		lock.acquire(3000);
	}
}
