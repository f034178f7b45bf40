/*
 * Holds one live-exchange row's three text views, created and filled by LiveExchangeOrderAdapter.
 */
package com.valvitec.consumer.my.orders.adapter;

import android.widget.TextView;

public final class LiveExchangeViewHolder {

	TextView codeView;
	TextView timeAndUserView;
	TextView statusView;

	final LiveExchangeOrderAdapter adapter;

	public LiveExchangeViewHolder(LiveExchangeOrderAdapter adapter) {
		this.adapter = adapter;
	}

}
