/*
 * Shrinks a photo for upload in two stages. Decoding with a sample size brings the longer side
 * near 480 or 800 pixels, then JPEG quality drops in steps of 10 until the bytes fit the limit.
 * The final bytes overwrite the source file.
 */
package com.valvitec.consumer.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片：缩小尺寸并降低JPEG质量，直到不超过给定大小，结果写回原文件
 */
public class PictureProcess {

	/** 缩小后的最大宽高 */
	private static final float MAX_WIDTH = 480f;
	private static final float MAX_HEIGHT = 800f;

	/**
	 * @param srcPath 图片文件，压缩结果覆盖它
	 * @param maxKb 最大大小（KB）
	 * @return 压缩后的图片，解码或写回失败时为null
	 */
	public Bitmap getimage(String srcPath, int maxKb) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
		// allocated.
		BitmapFactory.decodeFile(srcPath, opts);
		int be = 1;
		if (opts.outWidth > opts.outHeight && opts.outWidth > MAX_WIDTH) {
			// The ratio is truncated: 1920x1080 gives be = 4, and 1080x1920 gives 1920/800 = 2.4,
			// so 2. Square images take the height branch.
			be = (int) (opts.outWidth / MAX_WIDTH);
		} else if (opts.outWidth <= opts.outHeight && opts.outHeight > MAX_HEIGHT) {
			be = (int) (opts.outHeight / MAX_HEIGHT);
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = be <= 0 ? 1 : be;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Size is counted in whole KB and quality never falls below 10. For example, with maxKb
		// 200, sizes of 350, 260 and 190 KB stop at quality 80.
		while (baos.size() / 1024 > maxKb && quality > 10) {
			baos.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(srcPath);
			baos.writeTo(out);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		// The returned bitmap holds the sampled pixels, not the recompressed JPEG.
		return bitmap;
	}
}
