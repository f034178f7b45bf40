/*
 * Holds the views of one coupon row, found once when CouponListAdapter inflates coupon_item and
 * kept as the row's tag so a recycled row skips the lookups.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.berserk.view.CustomDigitalClock;

class CouponChildViewHolder {
	final CouponListAdapter adapter;
	TextView title;
	TextView discount;
	TextView originalPrice;
	TextView expiredText;
	ImageView image;
	CustomDigitalClock countdown;
	TextView cardBackground;
	TextView endTag;
	// 销售数量
	TextView salesCount;

	CouponChildViewHolder(CouponListAdapter adapter) {
		this.adapter = adapter;
	}
}
