/*
 * Logs to logcat and, once init has run, appends the same lines to a log file under the storage
 * path from PlatformAdapter. init picks the file name, creates the folders and rotates the file
 * into a single backup at 1 MB, and writeToFile calls init again when a write pushes the file past
 * that size. The error, warn and info methods filter by level, add the thread id and pass a type
 * code that writeToFile turns into a letter.
 */
package com.wz.wpe.util;

import android.content.Context;
import android.util.Log;

import com.wz.wpe.jni.PlatformAdapter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Logger {
    public static final SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
    public static final SimpleDateFormat fileNameFormat = new SimpleDateFormat("MM-dd_HH-mm-ss");

    /**
     * info writes only when level is 0, warn when it is at most 1 and error when it is at most 2.
     */
    private static int level = 0;
    public static boolean debuggable = false;

    public static File logFile = null;

    public static final String logDir = File.separator + "examplecorp/wpe" + "/log/";

    public static Context context = null;

    /**
     * Returns the exception's toString followed by one stack frame per line, or null for a null
     * exception.
     */
    public static String stackTraceToString(Exception e)
    {
        if (e == null) {
            return null;
        }

        String message = e.toString();
        StackTraceElement[] ste = e.getStackTrace();
        for (int i = 0; (ste != null) && (i < ste.length); i++) {
            message = message + "\n" + ste[i].toString();
        }
        return message;
    }

    public static void init(Context c)
    {
        context = c;
        // 0x2 is ApplicationInfo.FLAG_DEBUGGABLE.
        debuggable = (0x2 & c.getApplicationInfo().flags) != 0;

        try
        {
            String dir;
            String dirbak;
            String sdcardPath = PlatformAdapter.getSDCardPath();
            String userId;
            String dirtmp;
            // The path may carry a "#"-separated suffix that prefixes the log file names.
            if (sdcardPath.indexOf("#") <= 0) {
                dir = PlatformAdapter.getSDCardPath() + logDir + "wzlog.log";
                dirbak = PlatformAdapter.getSDCardPath() + logDir + "wzlog-bak.log";
            } else {
                // For example "/sdcard#u7" gives dirtmp "/sdcard" and the file u7-wzlog.log in
                // logDir; a "#" at index 0, or none at all, takes the plain branch.
                userId = sdcardPath.substring(sdcardPath.indexOf("#") + 1);
                dirtmp = sdcardPath.substring(0, sdcardPath.indexOf("#"));
                dir = dirtmp + logDir + userId + "-" + "wzlog" + ".log";
                dirbak = dirtmp + logDir + userId + "-" + "wzlog" + "-bak.log";
            }
            System.out.println(dir);
            logFile = new File(dir);

            if (!logFile.getParentFile().exists()) {
                logFile.getParentFile().mkdirs();
            }

            // Once the log reaches 1 MB it is moved to the backup file and a new one is started.
            if (!logFile.exists())
                logFile.createNewFile();
            else if (logFile.length() >= 1048576L) {
                // The old backup is deleted first so the rename has a free target; only one backup
                // is kept.
                File filebak = new File(dirbak);
                if (filebak.exists()) {
                    filebak.delete();
                }
                logFile.renameTo(filebak);

                logFile = null;
                // After the rename no file exists at dir, so an empty one is created to keep
                // writeToFile's exists check passing.
                logFile = new File(dir);
                logFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void writeToFile(File file, String msg, int type) {
        // Before init, or if the file could not be created, the message reaches only logcat.
        if ((file == null) || (!file.exists())) {
            return;
        }

        BufferedWriter writer = null;
        try
        {
            if ((file != null) && (file.exists())) {
                // The file is reopened in append mode as UTF-8 for each message and closed in
                // finally.
                writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8"), 8000);

                StringBuffer sb = new StringBuffer();
                // SimpleDateFormat is not thread-safe, so the shared formatter is locked while it
                // formats.
                synchronized (timeFormat) {
                    sb.append(timeFormat.format(new Date()) + "	 ");
                }
                // Type 1 writes i, 2 writes w and any other value e; the error methods pass 0. A
                // line reads time, tab, letter, tab, message, CRLF.
                sb.append((type == 1 ? "i" : type == 2 ? "w" : "e") + "	");
                sb.append(msg);
                sb.append("\r\n");
                writer.write(sb.toString());
            }
        }
        catch (Exception e) {
            Log.e("Global", "log output exception,maybe the log file is not exists," + stackTraceToString(e));
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
                // Re-running init here performs the 1 MB rotation; context is already set because
                // logFile is only non-null after init.
                if ((file != null) && (file.length() >= 1048576L)) {
                    init(context);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void errorWithContext(String tag, Context context, String msg)
    {
        if (level <= 2) {
            Log.e(tag, context.getPackageName() + " tid: " + Thread.currentThread().getId() + "  " + msg);
            // Same as error, but the line also carries the given context's package name.
            writeToFile(logFile, tag + "	" + context.getPackageName() + " tid: " + Thread.currentThread().getId() + "  " + msg, 0);
        }
    }

    public static void error(String tag, String msg) {
        if (level <= 2) {
            Log.e(tag, "tid: " + Thread.currentThread().getId() + "  " + msg);
            writeToFile(logFile, tag + "	" + "tid: " + Thread.currentThread().getId() + "  " + msg, 0);
        }
    }

    public static void info(String tag, String msg) {
        if (level <= 0) {
            Log.i(tag, "tid: " + Thread.currentThread().getId() + "  " + msg);
            writeToFile(logFile, tag + "	" + "tid: " + Thread.currentThread().getId() + "  " + msg, 1);
        }
    }

    public static void warn(String tag, String msg) {
        if (level <= 1) {
            Log.w(tag, "tid: " + Thread.currentThread().getId() + "  " + msg);
            writeToFile(logFile, tag + "	" + "tid: " + Thread.currentThread().getId() + "  " + msg, 2);
        }
    }
}
