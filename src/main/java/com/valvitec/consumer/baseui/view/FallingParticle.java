/*
 * Holds one falling, spinning bitmap particle with a random size, start position, fall speed and
 * spin, as built by create and moved by ParticleAnimatorListener. Scaled bitmaps are shared
 * through a static cache keyed by width.
 */
package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.graphics.Bitmap;
import com.valvitec.common.net.SystemUtils;

import java.util.HashMap;

/**
 * 下落粒子
 * 
 */
public class FallingParticle {
	Bitmap bitmap;
	float x, y, fallSpeed, rotation, rotationSpeed;
	int width;
	int height;

	/**
	 * Keyed by width alone, so the first scaled bitmap made for a width is reused by every later
	 * particle of that width.
	 */
	static HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();

	static FallingParticle create(float range, Bitmap bitmap,Context context) {
		FallingParticle particle = new FallingParticle();
		// Screens at least 1080 pixels wide get widths from 5 to 84 and a base height of 60; other
		// screens get widths from 5 to 54 and 40.
		if (SystemUtils.getDisplayMetrics2(context).widthPixels  >= 1080) {
			particle.width = (int) (5 + ((float) Math.random() * 80));
			// The aspect factor uses integer division, so a 100x250 source gives a factor of 2,
			// and width 20 gives height 60 + 40 = 100.
			particle.height = 60 + (particle.width * ((bitmap.getHeight() / bitmap
					.getWidth())));
		}else {
			particle.width = (int) (5 + ((float) Math.random() * 50));
			particle.height = 40 + (particle.width * ((bitmap.getHeight() / bitmap
					.getWidth())));
		}
		// x lies in [0, range - width) so the particle starts inside the range, and y lies between
		// -2*height and -height so it starts above the top edge.
		particle.x = ((float) Math.random() * (range - particle.width));
		particle.y = 0 - (particle.height + ((float) Math.random() * particle.height));
		// Speeds are per 100 ms of elapsed time: falling covers 50 to 200 units, and spin ranges
		// from -45 to 45 from a starting rotation between -90 and 90.
		particle.fallSpeed = 50 + ((float) Math.random() * 150);
		particle.rotation = -90 + ((float) Math.random() * 180);
		particle.rotationSpeed = -45 + ((float) Math.random() * 90);

		particle.bitmap = bitmapCache.get(particle.width);
		// cache bitmap
		if (particle.bitmap == null) {
			particle.bitmap = Bitmap.createScaledBitmap(bitmap, particle.width,
					particle.height, true);
			bitmapCache.put(particle.width, particle.bitmap);
		}

		return particle;
	}
}
