/*
 * Keeps a stack of activities in push order so the app can finish them and end its process.
 * Activities are removed and finished from the top, and exitApp finishes all of them, shows the
 * home screen, then kills the process. The stack is created lazily and set back to null on exit.
 */
package com.valvitec.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Stack;

/**
 * Activity管理器,用来存储activity
 */
public class AppManager {

	private Stack<Activity> activityStack;

	AppManager() {
	}

	/**
	 * 获取单例
	 * 
	 * @return
	 */
	public static AppManager getInstance() {
		return AppManagerHolder.instance;
	}

	/**
	 * 将activity添加到activityStack中
	 * 
	 * @param activity
	 *            Activity
	 */
	public void pushActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}

	/**
	 * 退出程序
	 * 
	 * @param context
	 *            当前context
	 */
	public void exitApp(Context context) {
		try {
			finishAllActivities();
			ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Only above ECLAIR_MR1 does it open the home screen in a new task and kill this
			// package's background processes.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
				activityMgr.killBackgroundProcesses(context.getPackageName());
			}
		} catch (Exception e) {
		} finally {
			// Exceptions from the steps above are ignored, so this block still runs: the stack is
			// dropped and the process killed.
			if (activityStack != null) {
				activityStack.clear();
				activityStack = null;
			}
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		System.exit(0);
	}

	/**
	 * 获取当前Activity（堆栈中最后一个压入的）
	 */
	public Activity currentActivity() {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		Activity activity = activityStack.lastElement();
		return activity;
	}

	/**
	 * 移除activity
	 * 
	 * @param activity
	 *            ACTIVITY
	 */
	public void removeActivity(Activity activity) {
		if (activity != null) {
			if (activityStack != null) {
				activityStack.remove(activity);
			}
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivities() {
		// Each round takes the top activity and removes it, until the stack is empty. This needs
		// at least one earlier push, because the stack is null before that.
		while (!activityStack.isEmpty()) {
			Activity activity = currentActivity();
			if (activity == null) {
				break;
			}
			removeActivity(activity);
		}
	}

	/**
	 * 退出应用程序
	 */
	public void exitApplication() {
		Activity activity = currentActivity();
		exitApp(activity);
	}

	long lastBackTime = 0;

}
