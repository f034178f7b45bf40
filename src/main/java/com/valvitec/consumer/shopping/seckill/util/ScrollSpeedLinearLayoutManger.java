/*
 * Replaces the default smooth scroll of a LinearLayoutManager with one whose per-pixel time comes
 * from an adjustable field, so the scroll can be slowed.
 */
package com.valvitec.consumer.shopping.seckill.util;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * 可调滚动速度的LinearLayoutManager（秒杀时间段标签平滑滚动用）
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

	/**
	 * Divided by screen density to give milliseconds per pixel: at density 2 this value gives 12.5
	 * ms per pixel, and after setSpeedSlow it gives 50 ms.
	 */
	private float MILLISECONDS_PER_INCH = 25f;

	public ScrollSpeedLinearLayoutManger(Context context) {
		super(context);
	}

	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
		LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
			@Override
			public PointF computeScrollVectorForPosition(int targetPosition) {
				return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
			}

			@Override
			protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
				return MILLISECONDS_PER_INCH / displayMetrics.density;
			}
		};
		scroller.setTargetPosition(position);
		startSmoothScroll(scroller);
	}

	// 放慢滚动
	public void setSpeedSlow() {
		// The field is read each time a scroller computes its speed, so the new value applies from
		// the next smooth scroll.
		MILLISECONDS_PER_INCH = 100f;
	}
}
