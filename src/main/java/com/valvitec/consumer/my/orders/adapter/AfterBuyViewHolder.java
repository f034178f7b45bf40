/*
 * Caches one after-sale row's three text views so AfterBuyOrderAdapter does not repeat lookups.
 */
package com.valvitec.consumer.my.orders.adapter;

import android.widget.TextView;

class AfterBuyViewHolder {

	TextView shopNameView;
	TextView timeView;
	TextView priceView;

	final AfterBuyOrderAdapter adapter;

	AfterBuyViewHolder(AfterBuyOrderAdapter adapter) {
		this.adapter = adapter;
	}

}
