/*
 * Resolves the storage root again on each call, so the result can change if the card is mounted or
 * removed between calls.
 */
package com.valvitec.consumer.util;

import android.os.Environment;

import com.valvitec.consumer.MyApplication;
import com.valvitec.fileutil.FileUtils;

/**
 * 文件存储路径
 */
public class FileUtil {

	/**
	 * 存储根目录：SD卡已挂载时为SD卡根目录，否则为应用的私有文件目录
	 */
	public static String getRootPath() {
		if (FileUtils.isSdCardMounted()) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return MyApplication.getInstance().getFilesDir().getPath();
	}
}
