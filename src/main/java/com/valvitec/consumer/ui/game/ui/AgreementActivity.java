/*
 * Screen that shows agreement HTML passed in through the message extra and waits for the user to
 * accept or decline. Declining or the back button closes it. Accepting, when a connection is
 * available, stores an accepted flag through MyApplication and requests the user's count with
 * request flag 88. onFinish sends that response to parseCountInfo, which parses it into
 * GameDetailBean and opens GameActivity unless the code is not 1 or usedcount has reached 72.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.GameDetailBean;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.game.bean.AgreementRequest;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;

/**
 * 游戏协议
 */
public class AgreementActivity extends BaseActivity {
	private WebView webView; // 显示网址

	private String mes; // 接收过来的数据

	private Button btnBack; // 返回键

	private AgreementRequest mAgree; // 请求参数

	private TextView tvTitle;
	private TextView tvNoAgree; // 不同意
	private TextView tvAgree; // 同意

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(this).inflate(R.layout.act_agreement, container,
				false);
		return view;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause so the analytics library
		// can pair the two calls.
		MobclickAgent.onPageStart("用户游戏协议");
		MobclickAgent.onResume(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("用户游戏协议");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initView() {
		webView = getWebView(R.id.wv_agree);
		tvNoAgree = getTextView(R.id.tv_noAgree);
		tvAgree = getTextView(R.id.tv_agree);
		btnBack = getButton(R.id.title_btn_left);
		tvTitle = getTextView(R.id.title_tv_text);
		tvTitle.setText(getResources().getString(R.string.game_agree));

		mes = getIntent().getStringExtra("message");

		// TextUtils.isEmpty treats null and empty alike, so a missing extra hides the WebView;
		// INVISIBLE still keeps its layout space.
		if (!TextUtils.isEmpty(mes)) {
			// 加载数据
			webView.loadDataWithBaseURL(null, mes, "text/html", "UTF-8", null);
			// 支持javascript
			webView.getSettings().setJavaScriptEnabled(true);
		} else {
			webView.setVisibility(View.INVISIBLE);
		}

		// One request object is reused; getRedCount refills userid and city_id before each send.
		mAgree = new AgreementRequest();

	}

	@Override
	protected void setOnClickListener() {
		tvAgree.setOnClickListener(this);
		tvNoAgree.setOnClickListener(this);
		btnBack.setOnClickListener(this);

	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_noAgree:// 不同意
			finish();
			break;
		case R.id.tv_agree:// 同意
			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				tanchukuang(this);//弹出框
			} else {
				// The agreement flag is saved before the request is sent, so it stays set even if
				// the request or the later count check fails.
				writeSp();
				getRedCount();
			}
			break;
		case R.id.title_btn_left:// 返回
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取红包次数
	 */
	private void getRedCount() {
		if (!CheckWebConnection.getInstance(this).checkConnection()) {// 检查网络
			tanchukuang(this);
		} else {
			mAgree.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
			mAgree.setCity_id(MyApplication.cityid);
			// Request code 88 must match case 88 in onFinish, which routes the response to
			// parseCountInfo.
			request = HttpFactory.getRedCount(this, this, mAgree, threadName, 88);
			request.setDebug(true);
		}
	}

	
	/**
	 * 同意用户使用协议，将标识放入sp
	 */
	public void writeSp(){
		MyApplication.getInstance().saveValue(Constant.str_spIsLoginGame, true);
	}
	
	
	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);

		// Every failed request shows the same toast; successful responses with other flags are
		// ignored.
		if (success) {
			switch (flag) {
			case 88:// 同意之后获取到的参数
				parseCountInfo(respond);
				break;
			default:
				break;
			}
		} else {
			MessageToast.showToast(("请求失败"), Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * 解析数据
	 */
	private void parseCountInfo(String respond) {
		Gson gson = new Gson();
		GameDetailBean bean = gson.fromJson(respond, GameDetailBean.class);//游戏信息
		if (bean == null) {
			MessageToast.showToast(("请求失败"), Toast.LENGTH_SHORT);
		} else {
			if (!"1".equals(bean.code)) {// 不成功
				MessageToast.showToast(bean.msg, Toast.LENGTH_SHORT);//提示信息
			} else if (Integer.parseInt(bean.usedcount) >= 72) {// 已达72次
			MessageToast.showToast(getResources().getString(R.string.wallet_number), Toast.LENGTH_SHORT);
			} else {
				GameActivity.actionLaunch(this, bean);
			}
		}
	}
}
