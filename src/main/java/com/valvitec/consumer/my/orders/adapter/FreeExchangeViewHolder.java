/*
 * Caches the thumbnail and three text views of one free-exchange row; FreeExchangeOrderAdapter
 * fills these fields after inflating.
 */
package com.valvitec.consumer.my.orders.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class FreeExchangeViewHolder {

	ImageView thumbView;
	TextView nameView;
	TextView priceView;
	TextView dateView;
	
	final FreeExchangeOrderAdapter adapter;
	
	public FreeExchangeViewHolder(FreeExchangeOrderAdapter adapter) {
		this.adapter = adapter;
	}
	
}
