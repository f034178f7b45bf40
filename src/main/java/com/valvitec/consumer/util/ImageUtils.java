/*
 * Writes a bitmap to a path as JPEG and blurs a bitmap's RGB channels with a 3x3 weighted kernel;
 * ImageUtil uses the first to overwrite a turned photo and the second on a shrunk copy.
 */
package com.valvitec.consumer.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：保存到SD卡、模糊
 */
public class ImageUtils {

	/**
	 * 以JPEG格式、给定质量保存图片，目录不存在时创建
	 */
	public static void saveImageToSD(String filePath, Bitmap bitmap, int quality) throws IOException {
		File file = new File(filePath);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			// Missing parent folders are created first so that FileOutputStream can open the file.
			dir.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	/**
	 * 高斯模糊（3x3卷积核 1 2 1 / 2 4 2 / 1 2 1，除以16），边缘像素保持不变
	 */
	public static Bitmap blurImageAmeliorate(Bitmap bmp) {
		int[] gauss = { 1, 2, 1, 2, 4, 2, 1, 2, 1 };
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		int[] pixels = new int[width * height];
		bmp.getPixels(pixels, 0, width, 0, 0, width, height);
		// Reads always come from the untouched pixels array and writes go to the copy, so a
		// blurred pixel never feeds its neighbours. Border pixels keep their copied values, and an
		// image under 3 pixels on a side comes back unchanged.
		int[] result = pixels.clone();
		for (int y = 1; y < height - 1; y++) {
			for (int x = 1; x < width - 1; x++) {
				int r = 0, g = 0, b = 0, idx = 0;
				for (int m = -1; m <= 1; m++) {
					for (int n = -1; n <= 1; n++) {
						int color = pixels[(y + m) * width + x + n];
						r += Color.red(color) * gauss[idx];
						g += Color.green(color) * gauss[idx];
						b += Color.blue(color) * gauss[idx];
						idx++;
					}
				}
				int alpha = Color.alpha(pixels[y * width + x]);
				// The nine weights add up to 16, so a uniform area of red 200 stays at 200*16/16 =
				// 200. Alpha is taken from the centre pixel only.
				result[y * width + x] = Color.argb(alpha, r / 16, g / 16, b / 16);
			}
		}
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		out.setPixels(result, 0, width, 0, 0, width, height);
		return out;
	}
}
