/*
 * Measures a GridView with an unlimited AT_MOST height, so it takes the height of all its rows
 * instead of scrolling.
 */
package com.valvitec.consumer.view2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView：高度展开到显示全部内容（可放在ScrollView/ViewPager中）
 */
public class NewGridView extends GridView {

	public NewGridView(Context context) {
		super(context);
	}

	public NewGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in its top two bits, so the size is shifted right by 2 to
		// stay in the remaining bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
