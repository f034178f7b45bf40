/*
 * Base for typed reads and writes on one SharedPreferences store, which a subclass must assign to
 * preferences before any call. Each put opens its own editor and commits synchronously. Each get
 * returns a fixed default when the key is missing.
 */
package com.valvitec.datetime;

import android.content.SharedPreferences;

/**
 * preference的管理
 */
public class PreferenceHelper {

    protected SharedPreferences preferences;

    protected void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    protected void putLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    protected void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    protected void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    protected boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    protected String getString(String key) {
        return preferences.getString(key, "");
    }

    protected int getInt(String key) {
        // A missing key reads as -1, the same as a stored -1, and getLong behaves the same way.
        return preferences.getInt(key, -1);
    }

    protected long getLong(String key) {
        return preferences.getLong(key, -1);
    }
}
