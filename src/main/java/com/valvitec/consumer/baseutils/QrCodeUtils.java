/*
 * Encodes a string as a QR code with ZXing and draws the resulting bit matrix into an ARGB bitmap.
 * It returns null for empty content or when encoding fails.
 */
package com.valvitec.consumer.baseutils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.valvitec.log.Logger;

import java.util.Hashtable;

public class QrCodeUtils {
	public static Bitmap createQrCode(String content, int width, int height) {
		Bitmap bitmap = null;
		try {
			if (TextUtils.isEmpty(content)) {
				return null;
			}
			// 图像数据转换，使用了矩阵转换
			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// Level H is ZXing's highest error-correction level, which gives more modules in
			// exchange for more tolerance to damage.
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
			int matrixWidth = bitMatrix.getWidth();
			int matrixHeight = bitMatrix.getHeight();
			int[] pixels = new int[matrixWidth * matrixHeight];
			// 下面这里按照二维码的算法，逐个生成二维码的图片，两个for循环是图片横列扫描的结果
			for (int y = 0; y < matrixHeight; y++) {
				for (int x = 0; x < matrixWidth; x++) {
					// Pixels are stored row-major, so in a 200-wide matrix the pixel x 3, y 2
					// lands at index 403; unset entries stay 0, which is fully transparent in
					// ARGB_8888.
					if (bitMatrix.get(x, y))
						pixels[y * matrixWidth + x] = 0xff000000;
					else
						continue;
				}
			}
			// 生成二维码图片的格式，使用ARGB_8888
			bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
			// The row stride is the matrix width, so the bitmap takes the matrix size, which may
			// be larger than the requested size.
			bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
		} catch (WriterException e) {
			// After a failure the bitmap is still null, because createBitmap runs only after a
			// successful encode.
			Logger.error(e.getMessage(), e);
		}

		return bitmap;
	}
}
