/*
 * Connects page-finish events to the bridge. After the normal WebViewClient work, the view injects
 * its script and sends any queued calls.
 */
package com.valvitec.thirdparty.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面加载完成时向页面注入桥接脚本并发出等待中的调用
 */
public class BridgeWebViewClient extends WebViewClient {
	private final BridgeWebView webView;

	public BridgeWebViewClient(BridgeWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		webView.onPageLoaded();
	}
}
