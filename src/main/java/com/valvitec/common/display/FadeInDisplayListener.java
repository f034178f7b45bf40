/*
 * Fades each loaded image in over 500 ms once loading completes. A null bitmap skips the
 * animation, and the view must be an ImageView.
 */
package com.valvitec.common.display;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片显示时，使用alpha动画
 */
public class FadeInDisplayListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate((ImageView) view, 500);
		}
	}

}
