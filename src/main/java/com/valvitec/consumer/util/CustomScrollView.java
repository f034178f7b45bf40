/*
 * Lets the scroll view take over a touch gesture only while that gesture stays mostly vertical.
 * Each intercepted event goes to a GestureDetector whose YScrollDetector clears the shared
 * canScroll flag at the first scroll that moves more sideways than up or down. ACTION_UP sets the
 * flag back to true for the next gesture.
 */
package com.valvitec.consumer.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView{
	private GestureDetector mGestureDetector = new GestureDetector(new YScrollDetector());
		/**
		 * Shared between onInterceptTouchEvent and YScrollDetector; once false, it stays false
		 * until the gesture ends.
		 */
		private boolean canScroll = true;
	View.OnTouchListener mGestureListener;
	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			canScroll = true;
		}
		// Returns true only when ScrollView itself wants the event and the detector reports a
		// vertical scroll; because of the &&, the detector sees an event only when the first test
		// passes.
		return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
	}

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Example: distanceX 10 and distanceY 4 give false, and later vertical moves in the same
		 * gesture still return false.
		 */
		@Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (canScroll) {
				if (Math.abs(distanceY) >= Math.abs(distanceX)) {
					canScroll = true;
				}else {
					canScroll = false;
				}
			}
			return canScroll;
		}
	}
}
