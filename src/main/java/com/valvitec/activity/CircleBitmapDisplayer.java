package com.valvitec.activity;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * 显示成圆形图
 */

public class CircleBitmapDisplayer implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {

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
	public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, LoadedFrom loadedFrom) {
		// Only ImageViewAware wrappers are accepted; anything else throws
		// IllegalArgumentException.
		if (!(imageAware instanceof com.nostra13.universalimageloader.core.imageaware.ImageViewAware)) {
			throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
		} 
		imageAware.setImageDrawable(new CircleDrawable(bitmap, borderWidth));
	}

}
