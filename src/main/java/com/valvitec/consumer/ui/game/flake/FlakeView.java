/*
 * Keeps a list of falling rectangles; a TimeAnimator moves them by each frame's elapsed time and
 * onDraw paints them. Only animateIfNeeded starts or cancels the animator. It runs the animator
 * only while the view is resumed and the list is non-empty, and every method that changes either
 * condition calls it.
 */
package com.valvitec.consumer.ui.game.flake;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 抽中红包时满屏飘落的红包片：addFlakes(n) 加入 n 片（负数则收回），resume/pause 随界面开始、停止下落（没有红包片时不动）
 */
public class FlakeView extends View {

	/** 一片：位置(px)、下落速度(px/秒)、大小(px) */
	private static class Flake {
		float x, y, speed, size;
	}

	private final List<Flake> m_Flakes = new ArrayList<Flake>();
	private final Random m_Random = new Random();
	private final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final TimeAnimator m_Animator = new TimeAnimator();
	/** 界面在前台（resume 之后、pause 之前） */
	private boolean m_bResumed = false;

	public FlakeView(Context context) {
		super(context);
		m_Paint.setColor(Color.rgb(0xE8, 0x38, 0x28));
		m_Animator.setTimeListener(new TimeAnimator.TimeListener() {
			@Override
			public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
				// deltaTime is in milliseconds, so a 16 ms frame passes 0.016 s.
				fall(deltaTime / 1000f);
			}
		});
	}

	/** 加入 count 片；count 为负时收回最后加入的 -count 片 */
	public void addFlakes(int count) {
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < count; i++) {
			Flake f = new Flake();
			// nextInt(12) gives 0 to 11, so sizes run from 8 to 19 dp; at density 2 that is 16 to
			// 38 px.
			f.size = (8 + m_Random.nextInt(12)) * density;
			f.x = m_Random.nextFloat() * Math.max(getWidth(), 1);
			// Starts above the top by up to one view height, so flakes enter at different times;
			// the max with 1 keeps positions defined before layout, while width and height are 0.
			f.y = -f.size - m_Random.nextFloat() * Math.max(getHeight(), 1);
			// 80 to 239 dp per second.
			f.speed = (80 + m_Random.nextInt(160)) * density;
			m_Flakes.add(f);
		}
		// Runs -count times for a negative count and stops early once the list is empty; a
		// positive count skips this loop.
		for (int i = count; i < 0 && !m_Flakes.isEmpty(); i++) {
			m_Flakes.remove(m_Flakes.size() - 1);
		}
		animateIfNeeded();
		invalidate();
	}

	public void resume() {
		m_bResumed = true;
		animateIfNeeded();
	}

	public void pause() {
		m_bResumed = false;
		animateIfNeeded();
	}

	/** 只在前台且有红包片时下落 */
	private void animateIfNeeded() {
		if (m_bResumed && !m_Flakes.isEmpty()) {
			if (!m_Animator.isStarted()) {
				m_Animator.start();
			}
		} else {
			m_Animator.cancel();
		}
	}

	/** 下落 seconds 秒；落出底部的从顶部重新落下 */
	private void fall(float seconds) {
		int h = getHeight();
		for (Flake f : m_Flakes) {
			f.y += f.speed * seconds;
			// Skipped while the height is 0, since every flake would otherwise restart on each
			// frame.
			if (h > 0 && f.y > h) {
				f.y = -f.size;
				f.x = m_Random.nextFloat() * Math.max(getWidth(), 1);
			}
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Flake f : m_Flakes) {
			canvas.drawRect(f.x, f.y, f.x + f.size * 0.75f, f.y + f.size, m_Paint);
		}
	}
}
