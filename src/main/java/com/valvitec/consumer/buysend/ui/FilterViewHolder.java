/*
 * Holds one filter row's label and check icon so getView can rebind the row without lookups.
 */
package com.valvitec.consumer.buysend.ui;

import android.widget.ImageView;
import android.widget.TextView;

class FilterViewHolder {

	TextView label;
	ImageView checkIcon;
	final BuysendFreeExchangeFilterAdapter adapter;

	FilterViewHolder(BuysendFreeExchangeFilterAdapter adapter) {
		this.adapter = adapter;
	}
}
