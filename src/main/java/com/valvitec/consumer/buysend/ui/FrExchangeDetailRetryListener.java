/*
 * Reloads the product's content URL into the detail WebView when a retry comes with state 1. Other
 * states are ignored.
 */
package com.valvitec.consumer.buysend.ui;

import com.valvitec.consumer.baseui.view.OnRetryListener;

class FrExchangeDetailRetryListener implements OnRetryListener {

	final FrExchangeDetailActivity activity;

	FrExchangeDetailRetryListener(FrExchangeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry(int state) {
		if(state==1){
			activity.webView.loadUrl(activity.product.getContent_url());
		}
	}
}
