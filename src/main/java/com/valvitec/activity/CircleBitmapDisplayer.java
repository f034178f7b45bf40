package com.valvitec.activity;

import android.graphics.Bitmap;

import com.b.a.b.a.g;

/**
 * 显示成圆形图
 */

public class CircleBitmapDisplayer implements com.b.a.b.c.a_2 {

	protected final int borderWidth;

    public CircleBitmapDisplayer() {
        // A zero border gives a radius of half the shorter side.
        this(0);
    }

    /**
     * @param borderWidth width (in pixels) subtracted from the circle's radius
     */
    public CircleBitmapDisplayer(int borderWidth) { 
        this.borderWidth = borderWidth;
    }

	@Override
	public void a(Bitmap bitmap, com.b.a.b.e.a_2 imageAware, g loadedFrom) {
		// Only com.b.a.b.e.b_2 wrappers are accepted; anything else throws
		// IllegalArgumentException.
		if (!(imageAware instanceof com.b.a.b.e.b_2)) {
			throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
		} 
		imageAware.a(new CircleDrawable(bitmap, borderWidth));
	}

}
