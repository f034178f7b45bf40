/*
 * Shows an explanatory page in a WebView whose source depends on the "fromflag" extra. With flag 1
 * it loads a fixed page. With any other value it sends a GetBmsIntroRequest for the current user,
 * and when onFinish delivers the result it loads the URL that response carries. JavaScript is
 * enabled and form data is not saved for both sources.
 */
package com.valvitec.bms.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.bms.BmsManager;
import com.valvitec.bms.protocol.getbmsintro.GetBmsIntroR;
import com.valvitec.bms.protocol.getbmsintro.GetBmsIntroRequest;
import com.valvitec.bms.protocol.getbmsintro.GetBmsIntroRequestBean;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.integration.ServiceManager;

/**
 *  百秒送说明页面
 * @Title BmsIntroduceActivity.java
 * @Package com.valvitec.bms.ui
 */
public class BmsIntroduceActivity extends BaseActivity{
	private WebView m_WebView;
	/**
	 * Loaded only when fromFlag is 1.
	 */
	private String url = "http://userapi.example/pages/indexpage/index1.html";
	private int fromFlag;
	
	@Override
	protected void initView() {
		// A missing extra falls back to 1, which selects the fixed page path.
		fromFlag = getIntent().getIntExtra("fromflag", 1);
		m_WebView = getViewById(R.id.webview);
		//开启javascript
		WebSettings settings = m_WebView.getSettings();
		settings.setJavaScriptEnabled(true);//如果访问的页面中有Javascript，则WebView必须设置支持Javascript
		settings.setSaveFormData(false);//不保存表单数据
		m_WebView.setScrollbarFadingEnabled(true);//滚动条有渐入渐出的效果
		m_WebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);//设置内部滚动条覆盖性
	}

	@Override
	protected void setOnClickListener() {

	}
	
	@Override
	public void onFinish(String reqURL, int requestCode, Object response) {
		super.onFinish(reqURL, requestCode, response);
		// The response is cast without checking requestCode; the intro request, code 1, is the
		// only request sent from this screen.
		GetBmsIntroR introR = (GetBmsIntroR) response;
		m_WebView.loadUrl(introR.getPostagreementurl());
	}
	
	@Override
	public boolean onRequestErr(String reqURL, int requestCode, int errCode, String errMsg) {
		// On failure the message is toasted and the WebView stays empty.
		ToastHelper.showToast(this, errMsg, Toast.LENGTH_SHORT);
		return super.onRequestErr(reqURL, requestCode, errCode, errMsg);
	}

	@Override
	protected void processLogic() {
		// Offline, neither the title nor any page is set and no request is sent.
		if(NetworkUtils.isNetworkAvailable(this)){
			if(fromFlag == 1){
				m_TitleTxt.setText("百秒送 首单免费");
				m_WebView.loadUrl(url);
			}else{
				m_TitleTxt.setText("什么是百秒送");
				GetBmsIntroRequestBean introRequestBean = new GetBmsIntroRequestBean();
				introRequestBean.userid = BmsManager.getInstance().getUserId();
				GetBmsIntroRequest introRequest = new GetBmsIntroRequest(ServiceManager.getInstance()
						.getRequestQueue(), this, introRequestBean, "", 1);
				introRequest.run();
			}
		}
	}

	@Override
	protected View setContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(this, R.layout.bms_intro_page,null);
		return view;
	}
}
