/*
 * Opens FrExchangeDetailActivity for a tapped product and passes the FrEhgProductBean as the
 * detail extra.
 */
package com.valvitec.consumer.buysend.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.buysend.bean.FrEhgProductBean;

class BuySendProductItemClickListener implements AdapterView.OnItemClickListener {

	final BuySendProductListActivity activity;

	BuySendProductItemClickListener(BuySendProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read straight from the adapter by position. There is no network check here,
		// unlike the other product list listeners.
		FrEhgProductBean productBean = (FrEhgProductBean) parent.getAdapter().getItem(position);
		// The intent is built from the list's context but started through the activity.
		Intent intent = new Intent(parent.getContext(), FrExchangeDetailActivity.class);
		intent.putExtra("detail", productBean);
		activity.startActivity(intent);
	}
}
