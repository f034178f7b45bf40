/*
 * Keeps web navigation inside the screen's WebView. When loading ends, it replaces the loading
 * view with the page.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvitec.consumer.R;

/**
 * 在当前WebView中打开HTTP链接
 *
 */
class FlightHotelWebViewClient extends WebViewClient {
	final FlightHotelActivity activity;

	FlightHotelWebViewClient(FlightHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 如果页面请求HTTP链接则在视图内中打开
		if ( url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://") ) {
			// Because true is returned for every URL, links whose scheme is not http or https are
			// not loaded anywhere.
			view.loadUrl(url);
		}
		return true;
	}

	// 监听页面加载结束事件处理
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.loadingView.stopLoading();
		AnimationUtils.loadAnimation(activity, R.anim.anim_in);
		AnimationUtils.loadAnimation(activity, R.anim.anim_out);
		// The loading view is hidden and the web view shown only here, so the page stays hidden
		// until a load finishes.
		activity.loadingView.setVisibility(View.GONE);
		activity.webView.setVisibility(View.VISIBLE);
	}

}
