/*
 * Keeps every link followed in the graphic details WebView inside that same view. SSL errors are
 * left to the default handling.
 */
package com.valvitec.berserk.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 商品详情页客户端处理类
 */
class GraphicWebViewClient extends WebViewClient {
	final GrouponGraphicDetailsActivity activity;

	GraphicWebViewClient(GrouponGraphicDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// The base WebViewClient cancels the load on an SSL error.
		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loading the URL here tells WebView the host has handled it, so no
		// outside app is asked to open it.
		view.loadUrl(url);
		return true;
	}

}
