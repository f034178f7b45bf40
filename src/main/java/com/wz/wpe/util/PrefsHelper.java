/*
 * Reads and writes single values in one SharedPreferences file named after the app package;
 * WpeConfig.init writes the wpe keys and Service.onCreate reads them back.
 */
package com.wz.wpe.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static String getPrefsName(Context context) {
        String pkgName = context.getPackageName();
        // A null package name yields a null file name.
        return (pkgName != null ? pkgName + ".xml" : null);
    }

    public static String getString2(String key, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), 32768);
        // Missing keys read as null here and as 0 in getInt2, so an unsaved port comes back as 0.
        return prefs.getString(key, null);
    }

    public static void putInt(String key, int value, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), 32768);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        // commit writes synchronously, so the value is stored before WpeConfig.init goes on to
        // start the service.
        editor.commit();
    }

    public static void putString(String key, String value, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), 32768);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static int getInt2(String key, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), 32768);
        return prefs.getInt(key, 0);
    }
}
