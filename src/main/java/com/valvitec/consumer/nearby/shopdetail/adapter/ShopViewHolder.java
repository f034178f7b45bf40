/*
 * Holds the views of one shop row, found once when ShopAdapter inflates it and reused through the
 * row's tag.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.berserk.view.CustomDigitalClock;

class ShopViewHolder {
	LinearLayout container;

	ImageView cover;
	TextView endHint;

	TextView shopName;
	CustomDigitalClock countdown;
	TextView distance;

	TextView couponTitle;

	TextView bargainCount;
	TextView originalPrice;
	TextView discountPrice;
	TextView salesCount;
	TextView discountUnit;
	TextView payType;
	final ShopAdapter owner;

	ShopViewHolder(ShopAdapter shopAdapter) {
		this.owner = shopAdapter;
	}
}
