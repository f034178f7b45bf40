/*
 * Reads application meta-data from the manifest and builds a fresh file path for a camera photo
 * under external storage.
 */
package com.valvitec.consumer.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import com.valvitec.common.net.SystemUtils;

import java.io.File;

public class Util {

	/**
	 * 读取AndroidManifest中application的meta-data，没有时返回null
	 */
	public static String getMetaValue(Context context, String metaKey) {
		if (context == null || metaKey == null) {
			return null;
		}
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			// Bundle.getString returns null when the key holds a value that is not a string.
			return metaData == null ? null : metaData.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * 拍照保存的文件路径，每次调用生成一个新文件名
	 */
	public static String getImgAbsolutePath() {
		// The parts are joined as plain strings, and no separator is added here.
		File dir = new File(Environment.getExternalStorageDirectory().getPath()
				+ SystemUtils.APP_DIR + "images");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Names come from the current millisecond, so two calls within the same millisecond get
		// the same path.
		return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
	}
}
