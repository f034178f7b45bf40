/*
 * Sets SlideShowView.isTouched on down and clears it on up or cancel; AutoPlayTask reads this
 * flag. The down x is kept in touchOffset.
 */
package com.valvitec.consumer.baseui.view;

import android.view.MotionEvent;
import android.view.View;

/** 手指按住轮播时不自动翻页；事件仍交给 ViewPager 处理 */
class PagerTouchListener implements View.OnTouchListener {
	final SlideShowView view;

	PagerTouchListener(SlideShowView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			view.isTouched = true;
			view.touchOffset = event.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			view.isTouched = false;
			break;
		}
		// Returns false so the ViewPager still receives every event and can swipe.
		return false;
	}
}
