/*
 * Starts the system camera so that the photo is written to a chosen file, with the result arriving
 * in the activity's onActivityResult under REQUEST_CAMERA.
 */
package com.valvitec.consumer.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 调用系统界面的Intent
 */
public class IntentUtil {

	/** 拍照的请求码，结果在onActivityResult中按它处理 */
	public static final int REQUEST_CAMERA = 110;

	/**
	 * 打开相机拍照，相片存到path
	 */
	public static void pickFormCamera(Activity activity, String path) {
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			// The folder is made beforehand because the camera app writes straight to the
			// EXTRA_OUTPUT file.
			dir.mkdirs();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}
}
