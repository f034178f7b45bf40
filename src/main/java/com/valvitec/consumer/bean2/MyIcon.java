/*
 * A view that draws one drawable centred across its width with the bitmap's bottom edge on the
 * view's mid-height.
 */
package com.valvitec.consumer.bean2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.valvitec.consumer.R;

/**
 * 使图标居中的自定义view
 */
public class MyIcon extends View{
	/**
	 * Static, so all instances share this bitmap and the last computed position; each new instance
	 * decodes it again and replaces it.
	 */
	public static Bitmap mBitmap;
	public static int w;
	public static int h;

	public MyIcon(Context context) {
		super(context);
		//定位图标
		mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.iv_location_map_icon); 
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Example: a 200x300 view and a 40x50 bitmap give w = 100-20 = 80 and h = 150-50 = 100, so
		// the bitmap ends exactly at mid-height.
		w = (getWidth() /2) - (mBitmap.getWidth() /2);
		h = (getHeight() /2) - mBitmap.getHeight();
		//绘制图标
		canvas.drawBitmap(mBitmap, w,h, null);
	}
}
