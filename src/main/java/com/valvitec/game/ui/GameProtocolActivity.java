/*
 * Shows the game agreement page in a WebView and, when the user agrees, reports that to the server
 * before opening the game. The url and a serialized GameRedCountR arrive in the starting intent:
 * initView reads them, processLogic loads the page, and onClick either sends the agree request or
 * closes the page. When the agree reply arrives, onFinish marks the agreement in the stored user
 * info. It then forwards the same GameRedCountR to GameActivity if the user has a head picture, or
 * to GameSelectPicActivity if not.
 */
package com.valvitec.game.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.usermgr.UserInfoStore;
import com.valvitec.consumer.usermgr.bean.WzUserInfo;
import com.valvitec.game.GameFacade;
import com.valvitec.game.protocol.GameRedCountR;
import com.valvitec.game.protocol.UserAgreeRequest;
import com.valvitec.game.protocol.UserAgreeRequestBean;
import com.valvitec.integration.ServiceManager;

/**
 * 游戏协议页
 */
public class GameProtocolActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView agreeButton;//同意
	private TextView refuseButton;//拒绝
	private RelativeLayout contentLayout;//content_layout
	private WebView webView;//webview
	private String url;//URL
	/**
	 * Request code that onFinish matches to recognise the agree reply.
	 */
	private final int agreeRequestCode=12;
	private GameRedCountR gameBean;
	
	private void requestUserAgree()
	{
		UserAgreeRequestBean userAgree = new UserAgreeRequestBean();
		userAgree.userid = GameFacade.getInstance().getUserId();
		// The request is created and run only when the bean's filter says signing is needed.
		if (userAgree.fillter().needSign) {
			UserAgreeRequest request = new UserAgreeRequest(ServiceManager.getInstance().getRequestQueue(), this,userAgree, 
					"useragree",agreeRequestCode);
			request.run();
		}
	}
	/**
	 * 进入游戏
	 */
	public void openGameActivity(Context context, GameRedCountR gameBean) {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra("gamebean", gameBean);

        context.startActivity(intent);
    }
	/**
	 * 进入选择头像
	 */
	public void openGameSelectPicActivity(Context context, GameRedCountR gameBean) {
        Intent intent = new Intent(context, GameSelectPicActivity.class);
        // GameSelectPicActivity reads this same "gamebean" key in its initView and later passes
        // the bean on to GameActivity.
        intent.putExtra("gamebean", gameBean);

        context.startActivity(intent);
    }
	@Override
	protected void initView() {
		contentLayout=(RelativeLayout) findViewById(R.id.content_layout);
		webView=(WebView) findViewById(R.id.content_webview);
		agreeButton=(TextView) findViewById(R.id.agree_button);
		refuseButton=(TextView) findViewById(R.id.refuse_button);
		url=getIntent().getStringExtra("url");
		gameBean=(GameRedCountR) getIntent().getSerializableExtra("gamebean");
		m_TitleTxt.setText(getResources().getString(R.string.game_protocol));	
		contentLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View view=inflater.inflate(R.layout.activity_game_protocol, container, false);
		return view;
	}

	@Override
	protected void setOnClickListener() {
		agreeButton.setOnClickListener(this);
		refuseButton.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// An empty url leaves the WebView blank and without the protocol client, but the settings
		// below are applied either way.
		if(!TextUtils.isEmpty(url))
		{
			webView.loadUrl(url);
			webView.setWebViewClient(new ProtocolWebViewClient(this));
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.agree_button:
			// Without a network, a tap on agree does nothing.
			if(NetworkUtils.isNetworkAvailable(this))
			{
				requestUserAgree();
			}
			break;
		case R.id.refuse_button:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onFinish(String identify, int returnCode,final Object data) {
		super.onFinish(identify,returnCode, data);
		
		switch (returnCode) {
		case agreeRequestCode:
			
			WzUserInfo userInfo = GameFacade.getInstance().getUserInfo();
			// When user info is present, the agreement is stored locally under the user's id before leaving this page.
			if (userInfo != null) {
				userInfo.m_userInfo.setAgree_game("1");
				UserInfoStore userStore=new UserInfoStore(this,userInfo.m_userInfo.getUserid());
				userStore.save(userInfo);
			}
			// A missing user or an empty head picture sends the user to picture selection first.
			// This page finishes in both cases.
			if(userInfo != null && !TextUtils.isEmpty(userInfo.m_userInfo.getHeadsculpture())){
				openGameActivity(this, gameBean);
			}else{
				openGameSelectPicActivity(this, gameBean);
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onRequestErr(String identify, int errorState,
			int returnCode, String returnErrMsg) {
		super.onRequestErr(identify, errorState, returnCode, returnErrMsg);
		// Code -11 shows no toast. Every other error shows the server message, and the page stays
		// open so the user can try again.
		if (returnCode != -11) {
			Toast.makeText(this, returnErrMsg, Toast.LENGTH_LONG).show();
		}
		return false;
	}
	
}
