/*
 * Mirrors the web page's load progress in the graphic details page's progress bar. The bar is
 * hidden once loading reaches 100.
 */
package com.valvitec.berserk.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GraphicChromeClient extends WebChromeClient {
	final GrouponGraphicDetailsActivity activity;

	GraphicChromeClient(GrouponGraphicDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		// The bar is visible for any value below 100, so a new navigation makes it reappear.
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		super.onProgressChanged(view, newProgress);
	}

}
