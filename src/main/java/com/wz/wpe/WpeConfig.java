/*
 * Holds the process-wide connection settings in static fields. init is the entry point: it records
 * user id, IP, port and package name, saves them to preferences and starts the service with an
 * intent. Service.onCreate uses the setters to restore these values from preferences when the
 * static IP is empty.
 */
package com.wz.wpe;

import android.content.Context;
import android.content.Intent;

import com.wz.wpe.util.Logger;
import com.wz.wpe.util.PrefsHelper;

public class WpeConfig {
    private static int running = 0;
    private static String userId = "";
    private static String ip = "";
    private static int port = 0;
    private static String packageName = null;

    public static String getUserId() {
        return userId;
    }

    public static void setRunning(int isRunning) {
        running = isRunning;
    }

    public static void init(Context context, String userId, String ip, int port, String packageName) {
        if (context == null) {
            Logger.error("WPE", "init, context is null!");
            return;
        }

        // A repeat call for the same user, compared ignoring case, is ignored; a different user id
        // falls through and replaces the settings.
        if (running == 1) {
            if (WpeConfig.userId.equalsIgnoreCase(userId)) {
                Logger.error("WPE", "init, wpe is running!");
                return;
            }

            Logger.info("WPE", "init, userId is changed, src userId:" + WpeConfig.userId + ", dest userId:" + userId);
        }

        // running is set before the null check, so a call with a null user id still marks the SDK
        // running but keeps the previous settings.
        running = 1;

        if (userId == null) {
            Logger.error("WPE", "init, userId is null!");
            return;
        }

        WpeConfig.userId = userId;

        // A null IP keeps the previous value, which starts empty; a first init with a null IP
        // therefore saves an empty wpeIp, and Service.onCreate then returns early.
        if (ip != null) {
            WpeConfig.ip = ip;
        }

        WpeConfig.port = port;
        WpeConfig.packageName = packageName;

        PrefsHelper.putString("wpeUserId", userId, context);
        PrefsHelper.putString("wpeIp", WpeConfig.ip, context);
        PrefsHelper.putString("wpePackageName", packageName, context);
        PrefsHelper.putInt("wpePort", port, context);

        // setPackage limits the start request to this app's own components.
        Intent i = new Intent("com.wpns.android.intent.CHECK");
        i.setPackage(context.getPackageName());
        i.putExtra("packageName", context.getPackageName());
        context.startService(i);
    }

    public static void setUserId(String userId) {
        WpeConfig.userId = userId;
    }

    public static String getIp() {
        return ip;
    }

    public static void setPort(int port) {
        WpeConfig.port = port;
    }

    public static void setIp(String ip) {
        WpeConfig.ip = ip;
    }

    public static int getPort() {
        return port;
    }

    public static void setPackageName(String packageName) {
        WpeConfig.packageName = packageName;
    }

    public static String getPackageName() {
        return packageName;
    }
}
