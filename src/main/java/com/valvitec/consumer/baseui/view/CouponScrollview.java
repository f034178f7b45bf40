/*
 * ScrollView that reports each scroll position change to an optional listener, passing itself
 * along with the new and old offsets.
 */
package com.valvitec.consumer.baseui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CouponScrollview extends ScrollView {
	private OnCouponScrollListener scrollListener = null;

	public CouponScrollview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CouponScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Runs after the base class has updated its scroll state; with no listener set, scrolling
		// is simply not reported.
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}


	public void setScrollViewListener(OnCouponScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

}
