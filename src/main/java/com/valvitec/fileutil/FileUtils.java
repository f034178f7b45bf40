/*
 * File-system helpers: recursive folder size, readable size text, recursive folder deletion, JPEG
 * saving of bitmaps, and checks for mounted external storage and a ready SIM card. The helpers are
 * independent of each other. SystemUtils calls the storage check before it builds paths on
 * external storage.
 */
package com.valvitec.fileutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

public class FileUtils {
	/**
	 * Adds up file lengths recursively. A plain file or a missing path gives 0, and an exception
	 * while listing keeps whatever was summed before it.
	 */
	public static long getFolderSize(java.io.File file) {
		long size = 0;
		if (file.isDirectory()) {
			try {
				java.io.File[] fileList = file.listFiles();
				for (int i = 0; i < fileList.length; i++) {
					// 如果下面还有文件
					if (fileList[i].isDirectory()) {
						size = size + getFolderSize(fileList[i]);
					} else {
						size = size + fileList[i].length();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return size;
	}

	/**
	 * 将文件大小格式化
	 */
	public static String formatSize(double size) {
		// size is in bytes. Below 1 GiB the text is in megabytes, below 1 TiB in gigabytes, and
		// otherwise in terabytes, each rounded half up to two decimals. For example, 1,572,864
		// bytes is 1.5 MB and gives "1.50M".
		double mSize = size / 1024 / 1024;
		double gSize = mSize / 1024;
		String show = null;
		if (gSize < 1) {
			BigDecimal bg = new BigDecimal(Double.toString(mSize));
			String f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString();
			show = f1 + "M";
		} else {
			double tbSize = gSize / 1024;
			if (tbSize < 1) {
				BigDecimal bg = new BigDecimal(Double.toString(gSize));
				String f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
						.toPlainString();
				show = f1 + "G";
			} else {
				BigDecimal bg = new BigDecimal(tbSize);
				String f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
						.toPlainString();
				show = f1 + "TB";
			}
		}

		return show;
	}

	// 删除文件夹
	public static void deleteFolder(String path) {
		File file = new File(path);
		// 判断SD卡上的文件夹是否存在
		if (file.exists() && file.isDirectory()) {
			// 该文件夹的大小不是为0
			if (file.listFiles().length != 0) {
				// Entries are removed depth first: the recursive call empties each subfolder, then
				// the entry itself is deleted, and the folder goes last because a folder that
				// still has entries cannot be deleted.
				File[] files = file.listFiles();
				int len = files != null ? files.length : 0;
				// 删除文件夹下的所有文件
				for (int i = 0; i < len; i++) {
					if (files[i].isDirectory()) {
						// 递归
						deleteFolder(files[i].getAbsolutePath());
					}
					files[i].delete();
				}
				// 删除文件夹
				file.delete();
			} else {
				// 删除文件夹
				file.delete();
			}
		}
	}

	public static void saveBitmap(String path, Bitmap bitmap,
			int quality) throws IOException {
		if (bitmap != null) {
			// path must contain a separator. The part before the last separator is created as a
			// folder if it is missing.
			String dirPath = path.substring(0,
					path.lastIndexOf(File.separator));
			File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			BufferedOutputStream bof = new BufferedOutputStream(
					new FileOutputStream(path));
			// Closing in finally releases the file even when compress or flush throws. A null
			// bitmap writes nothing at all.
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bof);
				bof.flush();
			} finally {
				bof.close();
			}
		}
	}

	/**
	 * SD卡是否准备好
	 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static boolean isSimReady(Context context) {
		boolean ready = false;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception while reading the SIM state leaves the result as not ready.
			ready = TelephonyManager.SIM_STATE_READY == tm.getSimState();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ready;
	}
}
