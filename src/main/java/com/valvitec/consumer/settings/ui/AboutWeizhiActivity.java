/*
 * About screen that shows the version and hotline, and routes row taps to the app market, the
 * guide, the user agreement, an update dialog or contact options. initView looks up the rows that
 * setOnClickListener later registers, so it must run first. Each tap records an analytics event
 * before acting. The update row reads AppConfig to choose between an UpdateDialog and a toast.
 */
package com.valvitec.consumer.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.app.VersionInfo;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;
import com.valvitec.consumer.baseui.dialog.UpdateDialog;
import com.valvitec.consumer.baseutils.MarketUtils;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.mainui.AppConfig;
import com.valvitec.consumer.settings.SettingsManager;

import java.io.File;

public class AboutWeizhiActivity extends BaseActivity implements View.OnClickListener {

	private TextView versionText;
	private RelativeLayout layoutComment;
	private RelativeLayout layoutWelcome;
	private RelativeLayout layoutAgreement;
	private RelativeLayout layoutUpdate;
	private RelativeLayout layoutHotline;
	private RelativeLayout layoutWeChat;
	private RelativeLayout layoutEasyChat;
	private TextView hotlineText;
	
	/**
	 * Index 0 dials and 1 and 2 show single-button dialogs; any other index does nothing.
	 */
	private void showContactOption(Context context, int index){
		switch (index) {
		case 0:
			// The number comes from AppConfig.getPushToken(); ACTION_DIAL only opens the dialer
			// with the number filled in.
			Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+AppConfig.getInstance().getPushToken()));
			context.startActivity(callIntent);
			return;
		case 1:
			// The negative button is hidden and the dialog is not cancelable, so back press does
			// not dismiss it; its OK listener's onClick performs no action.
			new StyledDialogBuilder(context).build().setNegativeVisible(false).setTitle(getString(R.string.wechat_title)).setCancelable(false)
			.setPositiveButton(getString(R.string.ok_btn_txt), new AboutWeizhiDialogOkListener(this)).show();
			return;
		case 2:
			new StyledDialogBuilder(context).build().setNegativeVisible(false).setTitle(getString(R.string.eachat_title)).setCancelable(false)
			.setPositiveButton(getString(R.string.ok_btn_txt), new AboutWeizhiDialogConfirmListener(this)).show();
			return;
		}
	}
	
	@Override
	protected void initView() {
		layoutComment = (RelativeLayout) getViewById(R.id.layoutComment);
		layoutWelcome = (RelativeLayout) getViewById(R.id.layoutWelcome);
		layoutAgreement = (RelativeLayout) getViewById(R.id.layoutAgreement);
		layoutHotline = (RelativeLayout) getViewById(R.id.layoutHotline);
		layoutUpdate = (RelativeLayout) getViewById(R.id.layoutUpdate);
		layoutWeChat = (RelativeLayout) getViewById(R.id.layoutWeChat);
		layoutEasyChat = (RelativeLayout) getViewById(R.id.layoutEasyChat);
		hotlineText = (TextView) getViewById(R.id.hotline_tv);
		m_TitleTxt.setText("关于示例");
		// The hotline row shows the same value that case 0 of showContactOption dials.
		hotlineText.setText(AppConfig.getInstance().getPushToken());
		versionText = (TextView) getViewById(R.id.version_tv);
		// A failure reading the version name is only printed, and the version text keeps its
		// layout default.
		try {
			versionText.setText("V" + VersionInfo.getInstance().getVersionName());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_about_weizhi, container, false);
	}

	@Override
	protected void setOnClickListener() {
			layoutComment.setOnClickListener(this);
			layoutWelcome.setOnClickListener(this);
			layoutAgreement.setOnClickListener(this);
			layoutUpdate.setOnClickListener(this);
			layoutHotline.setOnClickListener(this);
			layoutWeChat.setOnClickListener(this);
			layoutEasyChat.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout_btn:

			// Only records the analytics event.
			com.umeng.analytics.MobclickAgent.onEvent(this, "my_set_aboutWeiZhi_back");
			break;
		case R.id.layoutComment:

			com.umeng.analytics.MobclickAgent.onEvent(this, "my_set_aboutWeiZhi_pleseComment");
			// Opens the market page for the package "com.valvitec.consumer".
			MarketUtils.openMarket(this, "com.valvitec.consumer", "");
			break;
		case R.id.layoutWelcome:

			com.umeng.analytics.MobclickAgent.onEvent(this, "my_set_aboutWeiZhi_welcome");
			// Source "settingpagein" is passed through to startGuide.
			SettingsManager.getInstance().startGuide(this, "settingpagein");
			break;
		case R.id.layoutAgreement:

			com.umeng.analytics.MobclickAgent.onEvent(this, "my_set_aboutWeiZhi_userAgreeMent");
			SettingsManager.getInstance().openUserProtocol(this);
			break;
		case R.id.layoutUpdate: //检查更新
				// A login state of 1 is treated as an update being available; SettingsActivity
				// uses the same test for its new-version label.
				if (AppConfig.getInstance().getLoginState() == 1) {
				UpdateDialog dialog = new UpdateDialog(this);
				dialog.setUpdateUrl(AppConfig.getInstance().getServerUrl());
				dialog.setUpdateInfo(AppConfig.getInstance().getSessionId());
				// Looks for an APK downloaded earlier, at weizhiApkDownload/weizhi.apk on external
				// storage.
				String fileName = android.os.Environment.getExternalStorageDirectory().getPath()
				+ File.separator + "weizhiApkDownload" +File.separator+"weizhi.apk";
				
				File file = new File(fileName);
				// Only a file that MarketUtils.isApkValid accepts is handed to the dialog, along
				// with true; otherwise the dialog gets false and no file.
				if(file.isFile() && file.exists() && MarketUtils.isApkValid(this, fileName)){
				dialog.setApkFile(file);
				// getApiKey() must hold a decimal integer; otherwise parseInt throws
				// NumberFormatException.
				dialog.setVersionCode(Integer.parseInt(AppConfig.getInstance().getApiKey()), true);
				}else{
				dialog.setVersionCode(Integer.parseInt(AppConfig.getInstance().getApiKey()), false);
				}
				dialog.show();
				} else {
				
				ToastHelper.showToast(this, "已是最新版本！", Toast.LENGTH_SHORT);
				
				}
			break;
		case R.id.layoutHotline: //拨打电话
			com.umeng.analytics.MobclickAgent.onEvent(this, "my_set_aboutWeiZhi_hotLine");
			showContactOption(this, 0);
			break;
		case R.id.layoutWeChat:
			com.umeng.analytics.MobclickAgent.onEvent(this, "my_set_aboutWeiZhi_weChat");
			showContactOption(this, 1);
			break;
		case R.id.layoutEasyChat:
			com.umeng.analytics.MobclickAgent.onEvent(this, "my_set_aboutWeiZhi_eayChat");
			showContactOption(this, 2);
			break;

		}
	}

}
