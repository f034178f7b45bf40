package com.valvitec.common.display;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片显示时，使用alpha动画
 */
public class FadeInDisplayListener extends com.b.a.b.f.c {

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		// A failed load leaves the view untouched; the view must be an ImageView.
		if (loadedImage != null) {
			com.b.a.b.c.b_2.a((ImageView) view, 500);
		}
	}

}
