/*
 * Static helpers that report storage paths and network state. When a lookup fails they log the
 * reason and return an empty string or false instead of throwing.
 */
package com.wz.wpe.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class SystemInfo {
    public static String getExternalStoragePath() {
        String state = Environment.getExternalStorageState();

        if (TextUtils.isEmpty(state)) {
            Log.d("WpeCommon", "ExternalStorageState is empty!");
            return "";
        }

        // "mounted" is Environment.MEDIA_MOUNTED; any other state, such as removed or mounted
        // read-only, yields an empty string.
        if ("mounted".equals(state)) {
            File path = Environment.getExternalStorageDirectory();
            return path.toString();
        }

        Log.d("WpeCommon", "ExternalStorageState is not mounted.");
        return "";
    }

    public static String getInternalStoragePath(Context context) {
        if (context == null) {
            Log.d("WpeCommon", "getInternalStoragePath, context is null!");
            return "";
        }

        // dataDir is the app's private data folder; a null or empty value becomes an empty string.
        String path = context.getApplicationInfo().dataDir;

        if (TextUtils.isEmpty(path)) {
            Log.d("WpeCommon", "getInternalStoragePath, dataDir is empty!");
            return "";
        }

        return path;
    }

    public static boolean isNetworkActive(Context context) {
        if (context == null) {
            Log.d("WpeCommon", "isNetworkActive, context is null!");
            return false;
        }

        // "connectivity" is Context.CONNECTIVITY_SERVICE.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");

        if (manager == null) {
            Log.d("WpeCommon", "isNetworkActive, connectivityManager is null!");
            return false;
        }

        // getActiveNetworkInfo returns null when there is no default network.
        NetworkInfo info = manager.getActiveNetworkInfo();

        if (info == null) {
            Log.d("WpeCommon", "isNetworkActive, no active network");
            return false;
        }

        boolean isConnected = info.isConnected();
        if (!isConnected) {
            Log.d("WpeCommon", "isNetworkActive, current network is not connected");

            return false;
        }

        // A network must be both connected and available; each check returns false on its own, so
        // the log names the first one that failed.
        boolean isAvailable = info.isAvailable();
        if (!isAvailable) {
            Log.d("WpeCommon", "isNetworkActive, current network is not available");

            return false;
        }

        return true;
    }
}
