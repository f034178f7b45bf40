/*
 * Opens FrExchangeDetailActivity for a tapped free-exchange product and passes the bean as the
 * detail extra. Offline taps are ignored without feedback.
 */
package com.valvitec.consumer.buysend.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.buysend.bean.FrEhgProductBean;

class BuysendFreeExchangeItemClickListener implements AdapterView.OnItemClickListener {

	final BuysendFreeExchangeActivity activity;

	BuysendFreeExchangeItemClickListener(BuysendFreeExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			FrEhgProductBean productBean = (FrEhgProductBean) adapterView.getItemAtPosition(postion);
			// The intent is both created and started through activity.context rather than the
			// activity itself.
			Intent intent = new Intent(activity.context, FrExchangeDetailActivity.class);
			intent.putExtra("detail", productBean);
			activity.context.startActivity(intent);
		}
	}
}
