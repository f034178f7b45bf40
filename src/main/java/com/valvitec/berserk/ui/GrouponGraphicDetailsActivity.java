/*
 * Shows a URL passed in the Intent in a WebView, with a title chosen by the "flag" extra: 0 or
 * missing, 1, or 2. The WebView client keeps links inside the view, and the chrome client drives
 * the progress bar. Neither processLogic nor setOnClickListener does anything.
 */
package com.valvitec.berserk.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;

/**
 * 图文细节跳转页
 */
public class GrouponGraphicDetailsActivity extends BaseActivity {
	private int flag;
	private String url;// get data from former Intent
	private WebView webView;
	/**
	 * Package-private so the chrome client can update it during loading.
	 */
	ProgressBar progressBar;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
		return inflater.inflate(R.layout.activity_groupon_detail_graphic, parent, false);
	}

	@Override
	protected void initView() {
		flag = getIntent().getIntExtra("flag", 0);
		url = getIntent().getStringExtra("url");
		webView = (WebView) findViewById(R.id.detail_web);
		switch (flag) {
			case 0:
				m_TitleTxt.setText(getResources().getString(R.string.groupon_graphic_details));
				break;
			case 1:
				m_TitleTxt.setText(getResources().getString(R.string.graphic_description));
				break;
			case 2://专门为支付的用户服务协议设置标识符
				// Flag 2 sets a fixed title instead of a string resource.
				m_TitleTxt.setText("云橙支付用户服务协议");
			default:
				break;
		}
		progressBar = ((ProgressBar) findViewById(R.id.graphic_details_progress));
		// An empty or missing URL loads nothing and attaches no clients, so the progress bar is
		// never updated.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);// load the url
			webView.setWebViewClient(new GraphicWebViewClient(this));
			webView.setWebChromeClient(new GraphicChromeClient(this));
		}
		// JavaScript is switched on after loadUrl; the call itself returns before the page loads.
		webView.getSettings().setJavaScriptEnabled(true);

	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setOnClickListener() {
	}

}
