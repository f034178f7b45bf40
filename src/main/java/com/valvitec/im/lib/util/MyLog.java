/*
 * Debug-only logging helpers: every method does nothing unless the shared static isDebug flag is
 * true. d prints to standard output, while v, i, w and e forward to android.util.Log.
 */
package com.valvitec.im.lib.util;

import android.util.Log;

public final class MyLog {

	/**是否是开发模式**/
	public static boolean isDebug = true;

	public static void d(String tag, String msg) {
		if (isDebug) {
			// An empty or PushLog tag drops the tag and prints the message after "==".
			if("".equals(tag)||"PushLog".equals(tag)){
				System.out.println("=="+msg);
			}else{
				System.out.println(tag+"---"+msg);
			}
		}
	}
	
	public static void v(String tag, String msg) {
		if (isDebug){
			Log.v(tag, msg);
		} 
	}
	
	public static void i(String tag, String msg) {
		if (isDebug){
			Log.i(tag, msg);
		} 
	}
	
	public static void w(String tag, String msg) {
		if (isDebug){
			Log.w(tag, msg);
		} 
	}
	
	public static void e(String tag, String msg) {
		if (isDebug){
			Log.e(tag, msg);
		} 
	}

}
