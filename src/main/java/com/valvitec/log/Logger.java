/*
 * Provides static logging under one tag. info and the single-argument error write only when
 * debugEnabled is true. debug and the argument-taking error always write, and their message is
 * prefixed with the thread id and the calling Class.method found from the stack.
 */
package com.valvitec.log;

import android.util.Log;

import java.util.Locale;

public class Logger {
	public static String tag = "wz_b";
	
	public static boolean debugEnabled = false;
	
	public static boolean loggable = Log.isLoggable(tag, Log.VERBOSE);
	
	public static void info(String message) {
		if (debugEnabled) {
			Log.i(tag, message);
		}
	}
	
	public static void debug(String message, Object... args) {
		// Unlike info, this logs even when debugEnabled is false.
		Log.d(tag, formatMessage(message, args));
	}
	
	public static void error(String message) {
		if (debugEnabled) {
			Log.e(tag, message);
		}
	}
	
	/**
	 * A call with only a message binds to the single-argument overload above, so it is subject to
	 * debugEnabled; passing extra arguments selects this one.
	 */
	public static void error(String message, Object... args) {
		Log.e(tag, formatMessage(message, args));
	}
	
	private static String formatMessage(String message, Object... args) {
		if (args != null) {
			// The message is used as a format string whenever args is non-null, which includes the
			// empty array of a call made with no extra arguments.
			message = String.format(Locale.US, message, args);
		}
		String location = "<unknown>";
		StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();

		// Index 0 is formatMessage and index 1 is debug or error, so index 2 is their caller.
		// Example: class "a.b.Foo$Bar" is trimmed first to "Foo$Bar" and then to "Bar".
		if (2 < stackTrace.length) {
			String stackTraceName = stackTrace[2].getClassName();
			stackTraceName = stackTraceName.substring(stackTraceName.lastIndexOf('.') + 1);

			stackTraceName = stackTraceName.substring(stackTraceName.lastIndexOf('$') + 1);
			location = stackTraceName + "." + stackTrace[2].getMethodName();

		}

		// Produces text such as "[12] Bar.run: message", where 12 is the thread id.
		return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(), location, message);
	}
}
