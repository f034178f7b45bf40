/*
 * Shows the page given in the intent extra "url" in a WebView, with back and close buttons, and
 * reports the page to Umeng analytics. setOnClickListener uses the views found in initView, so it
 * has to run after initView.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.loadingAnimation.LoadingView;

public class FlightHotelActivity extends BaseActivity implements View.OnClickListener {

	private TextView backButton;
	private TextView closeButton;
	
	WebView webView;
	LoadingView loadingView;
	
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_flight_hotel, viewGroup, false);
	}

	@Override
	protected void initView() {
		backButton = (TextView) getViewById(R.id.flight_hotel_main_back);
		closeButton = (TextView) getViewById(R.id.flight_hotel_main_close);
		
		loadingView = (LoadingView) getViewById(R.id.flight_hotel_loading);
		webView = (WebView) getViewById(R.id.flight_hotel_webview);
		
		String url = getIntent().getStringExtra("url");
		
		loadingView.startLoading();
		
		webView.getSettings().setJavaScriptEnabled(true);
		// With an empty or missing url nothing loads and no download listener or WebViewClient is
		// attached.
		if(!TextUtils.isEmpty(url)) {
			webView.setDownloadListener(new FlightHotelDownloadListener(this));
			webView.loadUrl(url);
			webView.setWebViewClient(new FlightHotelWebViewClient(FlightHotelActivity.this));
		}
	}

	@Override
	protected void setOnClickListener() {
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		
		webView.setOnKeyListener(new FlightHotelBackKeyListener(FlightHotelActivity.this));
	}

	@Override
	protected void processLogic() {
		
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.flight_hotel_main_back:
			// The back button steps through WebView history first and closes the activity only
			// when there is no earlier page.
			if(webView.canGoBack()) {
				webView.goBack();
				return;
			}
			finish();
			break;
		case R.id.flight_hotel_main_close:
			finish();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		loadingView.stopLoading();
	}
	
	/**
	 * 	统计 机票和酒店页面
	 */
	@Override
	public void onPause() {
		super.onPause();
		// This page name has to match the one passed to onPageStart in onResume so Umeng can pair
		// the start and end.
		MobclickAgent.onPageEnd("机票/酒店");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("机票/酒店");
		MobclickAgent.onResume(this);
	}

}
