/*
 * A GridView that always measures tall enough for all its rows, so it can sit inside a scrolling
 * parent.
 */
package com.valvitec.consumer.city.selectcity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.GridView;

public class MyGridView extends GridView implements ViewTreeObserver.OnScrollChangedListener {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The right shift by 2 keeps the size within the 30 bits MeasureSpec leaves beside its two
		// mode bits; AT_MOST then lets the grid take its full content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public void onScrollChanged() {
	}

}
