/*
 * Settings screen with rows for feedback, cache clearing and about, an auto-load shop image switch
 * and a logout button. Logout goes through a confirm dialog whose OK listener asks SettingsManager
 * to send the request with flag 1. onFinish and onRequestErr both match that flag to
 * logoutRequestCode, sign out locally, then either close with RESULT_OK or open LoginActivity,
 * depending on loginFlag. Feedback needs a login first: loginForResult returns to onActivityResult
 * with 2002, which then opens FeedbackActivity.
 */
package com.valvitec.consumer.settings.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.config.ConsumerPrefs;
import com.valvitec.consumer.mainui.AppConfig;
import com.valvitec.consumer.settings.SettingsManager;
import com.valvitec.consumer.usermgr.LoginActivity;
import com.valvitec.app.VersionInfo;
import com.valvitec.datetime.KeyboardUtils;
import com.valvitec.fileutil.FileUtils;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout layoutFeedback;
	private RelativeLayout layoutClearCache;
	private RelativeLayout layoutAbout;
	private TextView cacheSizeText;
	CheckBox autoLoadCheckBox;

	private Button quitButton;
	private TextView versionText;
	private ScrollView scrollView;
	/**
	 * Read from SettingsManager.getType() in initView; "1" sends the user to LoginActivity after
	 * logout instead of closing this screen.
	 */
	private String loginFlag;
	/**
	 * Must equal the flag SettingsLogoutListener passes to sendRequest, or the logout result falls
	 * through both switches.
	 */
	private final int logoutRequestCode = 1;
	/**
	 * Request code for the login started from the feedback row; onActivityResult checks it.
	 */
	private final int loginRequestCode = 2002;

	/**
	 * 提示用户是否确认注销
	 */
	private void confirmLogout() {
		// Does nothing when no one is logged in; onResume also hides the quit button in that case.
		if (SettingsManager.getInstance().isLoggedIn()) {

			StyledDialogBuilder builder = new StyledDialogBuilder(this).build().setTitle("确定注销？");
			builder.setMessage(getResources().getString(R.string.logout_txt))
					.setPositiveButton(getResources().getString(R.string.ok_txt), new SettingsLogoutListener(this))
					.setNegativeButton(getResources().getString(R.string.cancel_txt), new SettingsLogoutCancelListener(this)).show();
		}
	}

	@Override
	protected void initView() {
		loginFlag = SettingsManager.getInstance().getType();
		scrollView = (ScrollView) getViewById(R.id.scrollview);
		scrollView.setVerticalScrollBarEnabled(false);
		autoLoadCheckBox = (CheckBox) getViewById(R.id.autoload_checkbox);
		layoutClearCache = (RelativeLayout) getViewById(R.id.layoutClearCache);
		layoutAbout = (RelativeLayout) getViewById(R.id.layoutAbout);
		cacheSizeText = (TextView) getViewById(R.id.cacheSize_tv);
		quitButton = (Button) getViewById(R.id.quit_btn);
		versionText = (TextView) getViewById(R.id.settings_version_tv);
		layoutFeedback = (RelativeLayout) getViewById(R.id.layoutFeedback);
		m_TitleTxt.setText("设置");
		// Login state 1 shows the new-version label instead of the version number, the same test
		// AboutWeizhiActivity uses to open its update dialog.
		if(AppConfig.getInstance().getLoginState()==1){
			versionText.setText("发现新版本");
		}else{
			versionText.setText("v" + VersionInfo.getInstance().getVersionName());
		}
		
		quitButton.setClickable(true);
		// The box is set before setOnClickListener attaches SettingsCheckedChangeListener, so
		// restoring the saved value fires no listener, as long as initView runs first.
		autoLoadCheckBox.setChecked(ConsumerPrefs.getInstance().isDisplayShopImage()?true:false);
		cacheSizeText.setText(ImageLoaderConfig.getCacheSize());
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_settings, container, false);
		return view;
	}

	@Override
	protected void setOnClickListener() {
		// 加载意见反馈界面
		layoutFeedback.setOnClickListener(this);
		// 返回键按钮
		m_TitleBackLayout.setOnClickListener(this);
		layoutClearCache.setOnClickListener(this);
		layoutAbout.setOnClickListener(this);
		quitButton.setOnClickListener(this);
		autoLoadCheckBox.setOnCheckedChangeListener(new  SettingsCheckedChangeListener(this));
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.title_back_layout:
			com.umeng.analytics.MobclickAgent.onEvent(this, "my_set_back");
			KeyboardUtils.hideKeyboard(this);
			finish();
			break;
		case R.id.layoutClearCache:

			com.umeng.analytics.MobclickAgent.onEvent(this, "my_set_clearCache");

			try {
				Context context = getApplicationContext();
				// The label is set to 0.0M before clearing starts; an exception in a later step is
				// only printed and skips the toast.
				cacheSizeText.setText("0.0M");
				ImageLoaderConfig.clearMemoryCache();
				// Apart from the in-memory image cache, only the temppic folder under the app
				// directory is deleted from disk.
				FileUtils.deleteFolder(SystemUtils.getAppDirectory(context)
						+ "/temppic/");
				ToastHelper.showToast(this, "清除完毕", Toast.LENGTH_SHORT);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.layoutFeedback:
			
			com.umeng.analytics.MobclickAgent.onEvent(this, "my_set_feedback");
			
			if (!SettingsManager.getInstance().isLoggedIn()) {
				
				// 登录页 fromflag 为 2，登录结果以 loginRequestCode 回到 onActivityResult
				SettingsManager.getInstance()
						.loginForResult(this, 2, loginRequestCode);
				// 跳转到登录页面
			} else {
				
				// A logged-in user goes straight to the form without a result.
				Intent intent = new Intent();
				intent.setClass(this, FeedbackActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.layoutAbout:

			com.umeng.analytics.MobclickAgent.onEvent(this, "my_set_aboutWeiZhi");
			Intent intents = new Intent(this, AboutWeizhiActivity.class);
			startActivity(intents);
			break;
		case R.id.quit_btn:

			com.umeng.analytics.MobclickAgent.onEvent(this, "my_set_quit");

			// With no network the tap does nothing, so no logout is tried offline.
			if (NetworkUtils.isNetworkAvailable(context)) {
				confirmLogout();
			}
			break;
		}
	}

	@Override
	public void onFinish(String name, int flag, Object result) {
		super.onFinish(name, flag, result);
		// Only logoutRequestCode is handled here; other flags get just the base class behaviour.
		switch (flag) {
		case logoutRequestCode:

			// Clears the local session first, then leaves the screen in one of two ways.
			SettingsManager.getInstance().logout();
			if (!("1").equals(loginFlag)) {
				setResult(Activity.RESULT_OK);
				finish();
			} else {
				// This activity is not finished on this path, so it stays beneath LoginActivity.
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("fromflag", 1);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public boolean onRequestErr(String name, int flag, int code, String msg) {
		super.onRequestErr(name, flag, code, msg);
		switch (flag) {
		case logoutRequestCode:
			// Signs out locally even when the server logout failed, so no session is kept on the
			// device after the user has confirmed.
			SettingsManager.getInstance().logout();
			// Same as the success path: unless loginFlag is "1", the screen closes with RESULT_OK;
			// with "1" it opens LoginActivity.
			if (!("1").equals(loginFlag)) {
				setResult(Activity.RESULT_OK);
				finish();
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("fromflag", 1);
				startActivity(intent);
			}
			break;
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("设置");
		com.umeng.analytics.MobclickAgent.onResume(this);
		// Checked on every resume, so the quit button appears once a login started from here
		// returns.
		if (!SettingsManager.getInstance().isLoggedIn()) {
			quitButton.setVisibility(View.GONE);
		} else {
			quitButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 登录成功后进入意见反馈
		if (requestCode == loginRequestCode && resultCode == RESULT_OK) {
			startActivity(new Intent(this, FeedbackActivity.class));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("设置");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

}
