/*
 * Reads the installed app's version code and name from the package manager into a lazily created
 * shared instance, so callers can query them later without a Context.
 */
package com.valvitec.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * apk版本信息 
 *
 */
public class VersionInfo {
	/**
	 * 静态实例对象 
	 */
	public static VersionInfo instance = null;
	/**
	 * 版本名称 
	 */
	private String versionName = null;
	/**
	 * 版本号  
	 */
	private int versionCode = 0;
	/**
	 * 获取单实例对象
	 */
	public static VersionInfo getInstance() {
		// The instance is created on the first call, and later calls return that same object.
		if(null == instance) {
			instance = new VersionInfo();
		}
		return instance;
	}
	/**
	 * 装载版本信息
	 */
	public void loadVersion(Context cxt){
		try {
			// Flag 0 asks for no extra package details. If the lookup fails, the fields keep their
			// earlier values, which are null and 0 until a load succeeds.
			PackageInfo info = cxt.getPackageManager().getPackageInfo(cxt.getPackageName(), 0);
			versionCode = info.versionCode;
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public String getVersionName() {
		return versionName;
	}
}
