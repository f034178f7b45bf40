/*
 * Stores the x coordinate of each touch-down on a slide page in SlideShowView.touchOffset, and
 * returns false so the page still receives its click.
 */
package com.valvitec.consumer.baseui.view;

import android.view.MotionEvent;
import android.view.View;

class SlideTouchListener implements View.OnTouchListener {
	final SlideShowPagerAdapter pagerAdapter;

	SlideTouchListener(SlideShowPagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pagerAdapter.slideShowView.touchOffset = event.getX();
			break;
		default:
			break;
		}
		return false;
	}
}
