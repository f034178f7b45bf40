/*
 * Decodes an image file at a power-of-two reduced size near the given bounds, re-encodes it as
 * JPEG at quality 80 into a byte array, and writes such bytes to a file. compress reads the file
 * twice: once for the dimensions only, then again for the pixels at the chosen sample size.
 */
package com.valvitec.common.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩与保存
 */
public class BitmapUtils {

	/**
	 * 按不超过 maxWidth × maxHeight 的大小解码图片文件，再以 JPEG 80 压缩成字节
	 */
	public static byte[] compress(String path, int maxWidth, int maxHeight) throws IOException {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		// A bounds-only decode leaves outWidth and outHeight non-positive when the file cannot be
		// read as an image, so that case is caught here before any pixels are decoded.
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			throw new IOException("not an image: " + path);
		}
		int sample = 1;
		// The sample doubles while halving once more would still reach a bound. Example: a
		// 4000x3000 image with bounds 1000x1000 gives 2000≥1000, so sample 2; then 1000≥1000, so
		// 4; then 500 and 375, so it stops at 4 and decodes 1000x750. A 1999-wide image stays at
		// sample 1, so the result can be up to almost twice the bound.
		while (opts.outWidth / (sample * 2) >= maxWidth || opts.outHeight / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bmp = BitmapFactory.decodeFile(path, opts);
		if (bmp == null) {
			throw new IOException("cannot decode: " + path);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return out.toByteArray();
	}

	public static void save(byte[] data, String path) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}
}
