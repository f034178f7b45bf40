/*
 * Screen that shows rule HTML passed in through the message extra in a WebView with JavaScript on,
 * or hides the WebView when the extra is null or empty. The title back button closes it, and
 * onResume and onPause report the page to the analytics library.
 */
package com.valvitec.consumer.ui.game.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;

/**
 * 游戏规则
 */
public class GameRuleActivity extends BaseActivity {

	private WebView webView; // webview

	private String mes; // 接收的数据

	private Button btnBack;
	private TextView tvTitle;

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(this).inflate(R.layout.act_game_rule,
				container, false);
		return view;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The page name must match the onPageEnd name in onPause so the analytics library pairs
		// the start and end as one page visit.
		MobclickAgent.onPageStart("游戏规则");
		MobclickAgent.onResume(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("游戏规则");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initView() {
		
		webView = getWebView(R.id.webview_rule);
		btnBack = getButton(R.id.title_btn_left);
		tvTitle = getTextView(R.id.title_tv_text);
		tvTitle.setText(getResources().getString(R.string.game_rule));

		mes = getIntent().getStringExtra("message");

		if (!TextUtils.isEmpty(mes)) {
			// With a null base URL the string itself becomes the page, and relative links in it
			// have no base to resolve against.
			webView.loadDataWithBaseURL(null, mes, "text/html", "UTF-8", null);
			// 支持javascript
			webView.getSettings().setJavaScriptEnabled(true);
		} else {
			webView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void setOnClickListener() {
		btnBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		default:
			break;
		}

	}

}
