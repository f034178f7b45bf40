/*
 * A GridView that swallows drag gestures so its content cannot be scrolled by touch.
 */
package com.valvitec.consumer.view2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 
 * 类名： BanSlidingGridView
 * 功能：禁止滑动的GridView
 */
public class BanSlidingGridView extends GridView {
	
	public BanSlidingGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public BanSlidingGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BanSlidingGridView(Context context) {
		super(context);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Consuming ACTION_MOVE keeps drags from reaching the grid, so it never scrolls; down and
		// up still pass through, so taps on items keep working.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

}
