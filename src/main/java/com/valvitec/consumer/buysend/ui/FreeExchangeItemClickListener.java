/*
 * Opens FrExchangeDetailActivity for a tapped FreeExchangeActivity item and passes the product
 * bean as the detail extra. Offline taps do nothing and give no feedback.
 */
package com.valvitec.consumer.buysend.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.buysend.bean.FrEhgProductBean;

class FreeExchangeItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final FreeExchangeActivity activity;

	FreeExchangeItemClickListener(FreeExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			// getItemAtPosition goes through the AdapterView, so it applies the view's own
			// position mapping rather than reading the raw adapter index.
			FrEhgProductBean frEhgProductBean = (FrEhgProductBean) adapterView.getItemAtPosition(position);
			Intent intent = new Intent(activity.context, FrExchangeDetailActivity.class);
			intent.putExtra("detail", frEhgProductBean);
			activity.context.startActivity(intent);
		}
	}
}
