/*
 * Draws a list of FallingParticle bitmaps, each rotated about its own centre and placed at its x
 * and y. An endless ValueAnimator feeds every frame to a ParticleAnimatorListener.
 * setParticleCount rebuilds the particles and starts the animator. pause cancels the animator, and
 * resume restarts it with a fresh lastUpdateTime.
 */
package com.valvitec.consumer.baseui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.valvitec.consumer.R;

import java.util.ArrayList;

/**
 * 红包特效：图片粒子从上往下飘落并旋转
 */
public class EffectView extends View {
	Bitmap bitmap;
	/**
	 * onDraw loops up to this count. It equals the list size, or 0 when the bitmap failed to
	 * decode.
	 */
	int particleCount;
	final ArrayList<FallingParticle> particles = new ArrayList<FallingParticle>();
	/**
	 * Reset to the current time in setParticleCount and resume.
	 */
	long lastUpdateTime;
	private final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
	private final Matrix matrix = new Matrix();

	public EffectView(Context context) {
		super(context);
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.reds_open_level);
		animator.addUpdateListener(new ParticleAnimatorListener(this));
		animator.setRepeatCount(ValueAnimator.INFINITE);
		// Repeats a 3000 ms cycle of the value 0 to 1 with no end.
		animator.setDuration(3000);
	}

	/** 设置粒子数并开始飘落 */
	public void setParticleCount(int count) {
		particleCount = count;
		particles.clear();
		if (bitmap != null) {
			for (int i = 0; i < count; i++) {
				// Uses 480 as the width when the view has not been laid out yet and getWidth is 0.
				particles.add(FallingParticle.create(getWidth() > 0 ? getWidth() : 480, bitmap, getContext()));
			}
		} else {
			// A failed decode leaves the count at 0, so onDraw draws nothing.
			particleCount = 0;
		}
		lastUpdateTime = System.currentTimeMillis();
		animator.start();
	}

	public void pause() {
		animator.cancel();
	}

	public void resume() {
		lastUpdateTime = System.currentTimeMillis();
		animator.start();
	}

	/** 竖直滚动 */
	public void scrollBy(int dy) {
		scrollBy(0, dy);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < particleCount; i++) {
			FallingParticle p = particles.get(i);
			// The steps move the bitmap centre to the origin, rotate it, then move it back. For
			// example, a 40×60 bitmap at (100, 200) ends with its centre at (120, 230).
			matrix.setTranslate(-p.width / 2, -p.height / 2);
			matrix.postRotate(p.rotation);
			matrix.postTranslate(p.width / 2 + p.x, p.height / 2 + p.y);
			canvas.drawBitmap(p.bitmap, matrix, null);
		}
	}
}
