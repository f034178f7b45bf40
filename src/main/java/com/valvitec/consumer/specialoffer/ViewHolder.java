/*
 * Holds the views of one coupon list row, together with a reference to its CouponListAdapter, so a
 * row can be bound without repeated view lookups.
 */
package com.valvitec.consumer.specialoffer;

import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.berserk.view.CustomDigitalClock;

/**
 * CouponListAdapter 的列表项控件
 */
class ViewHolder {
	final CouponListAdapter adapter;
	TextView expiredText;
	TextView nameText;
	ImageView logoImage;
	TextView priceText;
	TextView originalPriceText;
	TextView saleNumText;
	TextView payWayText;
	CustomDigitalClock clock;

	ViewHolder(CouponListAdapter adapter) {
		this.adapter = adapter;
	}
}
