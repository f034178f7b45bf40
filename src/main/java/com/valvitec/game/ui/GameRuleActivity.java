/*
 * Shows a game rule page in a WebView, with the title chosen by the fromFlag intent extra and the
 * address taken from game_url. All setup happens in initView; the click and logic hooks are left
 * empty. onResume and onPause report the page's start and end to the Umeng analytics agent under
 * one page name.
 */
package com.valvitec.game.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;

/**
 * <B>说明：</B><br>
 * <tt>游戏规则</tt>
 * 
 */
public class GameRuleActivity extends BaseActivity {

	private WebView webView;
	private String gameUrl;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView() {
		webView = getViewById(R.id.webview);
		gameUrl = getIntent().getStringExtra("game_url");
		// Flags 1, 2 and 3 each pick a title. Any other value, including the default 0 when the
		// extra is missing, leaves the title untouched.
		switch (getIntent().getIntExtra("fromFlag", 0)) {
		case 1:
			m_TitleTxt.setText(getResources().getString(R.string.game_backup));
			break;
		case 2:
			m_TitleTxt.setText(getResources().getString(R.string.game_door));
			break;
		case 3:
			m_TitleTxt.setText(getResources().getString(R.string.game_free));
			break;

		default:
			break;
		}
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		if (!TextUtils.isEmpty(gameUrl)) {
			webView.loadUrl(gameUrl);
		}

	}

	@Override
	protected void setOnClickListener() {

	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_game_rule, container,
				false);
		return view;
	}

	/**
	 * 统计页面启动
	 */
	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("游戏规则");
		MobclickAgent.onResume(this);
	}

	/**
	 * 统计页面停止
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("游戏规则");
		MobclickAgent.onPause(this);
	}
}
