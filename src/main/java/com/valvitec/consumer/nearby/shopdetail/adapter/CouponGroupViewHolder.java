/*
 * Caches the title, divider and more views of one coupon group header so CouponListAdapter can
 * reuse them.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.widget.TextView;

class CouponGroupViewHolder {
	final CouponListAdapter adapter;
	TextView divider;
	TextView titleView;
	TextView moreView;
	CouponGroupViewHolder(CouponListAdapter adapter) {
		this.adapter = adapter;
	}	
}
