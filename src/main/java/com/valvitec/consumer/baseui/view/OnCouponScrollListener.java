/*
 * Callback that receives a CouponScrollview's scroll change as deltas together with its absolute
 * scroll position.
 */
package com.valvitec.consumer.baseui.view;

/**
 * 优惠券滚动视图 滚动监听
 * 
 */
public interface OnCouponScrollListener {
	public void onScrollChanged(CouponScrollview scrollView, int dx, int dy,
			int scrollX, int scrollY);
}
