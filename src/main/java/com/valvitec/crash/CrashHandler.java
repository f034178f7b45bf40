/*
 * Process-wide handler for uncaught exceptions that writes a crash report to the app folder on
 * external storage, then passes the exception on. init must run first: it computes the log folder,
 * saves the previous default handler, installs this singleton and stores the application context
 * that writeSystemInfo reads. On a crash, uncaughtException writes a timestamped .trace file
 * holding app, OS and device details plus the stack trace. It then hands the exception to the
 * previous handler, or exits through AppManager when there was none.
 */
package com.valvitec.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.valvitec.activity.AppManager;
import com.valvitec.common.net.SystemUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler INSTANCE = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private String logDir;
	private Context appContext;

	
	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}
	private void writeSystemInfo(PrintWriter writer)
			throws PackageManager.NameNotFoundException {
		PackageManager pm = appContext.getPackageManager();
		PackageInfo info = pm.getPackageInfo(appContext.getPackageName(),
				PackageManager.GET_ACTIVITIES);
		writer.print("App Version: ");
		writer.print(info.versionName);
		writer.print('_');
		writer.println(info.versionCode);

		writer.print("OS Version: ");
		writer.print(Build.VERSION.RELEASE);
		writer.print("_");
		writer.println(Build.VERSION.SDK_INT);

		// Device
		writer.print("Vendor: ");
		writer.println(Build.MANUFACTURER);
		writer.print("Model: ");
		writer.println(Build.MODEL);
	}
	private void dumpCrash(Throwable ex) {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Log.w("CrashHandler", "sdcard unmounted,skip dump exception");
			return;
		}
		File dir = new File(logDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		long current = System.currentTimeMillis();
		String dateFormat = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
		// The file name embeds this timestamp, so crashes in different seconds get separate files.
		String dateResult = formatter.format(new Date(current));
		// 以当前时间创建log文件
		File file = new File(logDir + "crash" + dateResult + ".trace");
		try {
			PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(
					file)));
			// Report layout: the timestamp, the system info lines, a blank line, then the stack
			// trace.
			pw.println(dateResult);
			writeSystemInfo(pw);
			pw.println();
			ex.printStackTrace(pw);
			pw.close();
		} catch (Exception e) {
			Log.e("CrashHandler", "dump crash info failed");
		}
	}

	private void onDumped() {

	}

	public void init(Context context) {

		// The app folder is resolved once here, so later changes to the storage state or to
		// APP_DIR do not move the log folder.
		logDir = SystemUtils.getAppDirectory(context) + "/log/";
		// The current handler is saved before this one replaces it, so the crash can still be
		// forwarded to it afterwards.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		appContext = context.getApplicationContext();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		dumpCrash(ex);
		onDumped();
		ex.printStackTrace();
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			// 退出程序
			AppManager.getInstance().exitApplication();
		}
	}

}
