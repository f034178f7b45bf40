/*
 * Mirrors WebView load progress into the detail screen's progress bar. The bar is updated while
 * loading and hidden at 100.
 */
package com.valvitec.consumer.buysend.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FrExchangeDetailChromeClient extends WebChromeClient {

	final FrExchangeDetailActivity activity;

	FrExchangeDetailChromeClient(FrExchangeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView webView, int progress) {
		if (progress == 100) {
			activity.webProgress.setVisibility(View.GONE);
		} else {
			// The bar is shown again when a new load starts after an earlier one finished and hid
			// it.
			if (View.GONE == activity.webProgress.getVisibility()) {
				activity.webProgress.setVisibility(View.VISIBLE);
			}
			activity.webProgress.setProgress(progress);
		}
		super.onProgressChanged(webView, progress);
	}
}
