/*
 * Turns camera photos upright according to their EXIF orientation, draws a view into a bitmap, and
 * makes a small blurred copy of a bitmap. needRotate gets the angle from readPictureDegree and
 * overwrites the same file through ImageUtils.saveImageToSD, while fuzzyBitmap shrinks its input
 * before handing it to ImageUtils.blurImageAmeliorate.
 */
package com.valvitec.consumer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;

import java.io.IOException;

/**
 * 图片处理：按拍照方向旋转、截取视图、模糊
 */
public class ImageUtil {

	/**
	 * 相片的EXIF方向不是正向时，把图片转正后写回原文件
	 */
	public static void needRotate(Context context, String path) {
		int degree = readPictureDegree(path);
		// Upright or unreadable photos return before decoding, so their file is never rewritten.
		if (degree == 0) {
			return;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		try {
			ImageUtils.saveImageToSD(path, rotated, 100);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * EXIF记录的旋转角度（0、90、180、270）
	 */
	private static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Flipped, transposed and undefined orientations fall to the default and count as 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/**
	 * 把视图当前的样子画成图片，视图还没有大小时为null
	 */
	public static Bitmap getScreenBitmap(View view) {
		// A view that has not been laid out yet has zero size, which createBitmap cannot take.
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * 缩小到1/8后模糊，用作弹窗背景；bitmap为null时返回null
	 */
	public static Bitmap fuzzyBitmap(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// Integer division with a floor of one pixel: 1080x1920 becomes 135x240, and 5x5 becomes
		// 1x1.
		int w = Math.max(1, bitmap.getWidth() / 8);
		int h = Math.max(1, bitmap.getHeight() / 8);
		return ImageUtils.blurImageAmeliorate(Bitmap.createScaledBitmap(bitmap, w, h, true));
	}
}
