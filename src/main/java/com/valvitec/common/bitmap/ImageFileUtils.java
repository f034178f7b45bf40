package com.valvitec.common.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 图片工具：截取视图、做成暗色背景图、转换为 Drawable
 */
public class ImageFileUtils {

	/** 把视图当前的样子画进一张图；视图还没有大小时返回 null */
	public static Bitmap captureView(View view) {
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		return bmp;
	}

	/** 缩小一半并蒙上半透明黑色，作为弹窗背后的背景；source 为 null 时返回 null */
	public static Bitmap toBackgroundBitmap(Context context, Bitmap source) {
		if (source == null) {
			return null;
		}
		Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 2), Math.max(1, source.getHeight() / 2), true);
		Bitmap out = small.copy(Bitmap.Config.ARGB_8888, true);
		new Canvas(out).drawColor(Color.argb(0x99, 0, 0, 0));
		return out;
	}

	public static Drawable bitmapToDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}
}
