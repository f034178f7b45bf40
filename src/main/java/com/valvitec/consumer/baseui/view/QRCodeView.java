/*
 * ImageView that, whenever a bitmap is held, draws that bitmap over its normal image at a
 * horizontal position taken from bitmapOffset minus the bitmap's width.
 */
package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valvitec.common.net.SystemUtils;

public class QRCodeView extends ImageView {
	private int bitmapOffset;
	private Bitmap bitmap;
	
	public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context,attrs, defStyleAttr);
	}
	
	public QRCodeView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn over the image while bitmap is unset.
		if (bitmap == null) {
			return;
		}
		int defaultOffset=bitmap.getWidth();
		// The difference is converted by SystemUtils.pxToDp with the system resources rather than
		// the view's context, and the result is then used directly as the x coordinate of
		// drawBitmap.
		int phoneDensity=SystemUtils.pxToDp(Resources.getSystem(), bitmapOffset-defaultOffset);

		canvas.drawBitmap(bitmap, phoneDensity, 0, null);
		
		canvas.save();
	}
}
