/*
 * Shows a narrow install prompt for a downloaded APK, with optional HTML notes above two buttons.
 * initView reads the "weburl" and "filename" extras, sizes the root view and fills the WebView.
 * setOnClickListener uses the buttons that initView looks up, so it needs initView to have run
 * first. The "later" button stores the current time as the upgrade-later time. The install button
 * hands the file to the system installer, and both buttons close the screen.
 */
package com.valvitec.consumer.softupdate.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valvitec.log.Logger;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.config.ConsumerPrefs;

import java.io.File;

public class InstallApkActivity extends BaseActivity implements View.OnClickListener {
	private TextView laterButton;
	private TextView installButton;
	private WebView webView;
	private String webUrl;
	private String apkFileName;

	/**
	 * Does nothing when the file is missing; onClick still calls finish, so the screen closes
	 * without starting the installer.
	 */
	private void installApk() {
		File file = new File(apkFileName);
		if (file.exists()) {
			Logger.info("==>安装");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + file.toString()),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

	@Override
	protected void initView() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.view.getLayoutParams();
	    // Truncates 80% of the screen width to an int; for example, a 1080 px screen gives 864 px.
	    params.width=((int) (0.80*SystemUtils.getScreenWidth(this)));
	    this.view.setLayoutParams(params);
		
		webUrl = getIntent().getStringExtra("weburl");
		apkFileName = getIntent().getStringExtra("filename");
		Logger.info("weburl==>" + webUrl);
		Logger.info("apkFileName==>" + apkFileName);

		laterButton = (TextView) getViewById(R.id.tv_later);
		installButton = (TextView) getViewById(R.id.tv_install_now);
		webView = (WebView) getViewById(R.id.webview);

		// The extra is passed as the HTML content itself, not loaded as an address. When it is
		// null or empty, INVISIBLE hides the WebView but keeps its layout space.
		if (!TextUtils.isEmpty(webUrl)) {
			webView.loadDataWithBaseURL(null, webUrl, "text/html", "UTF-8", null);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setVisibility(View.VISIBLE);
		} else {
			webView.setVisibility(View.INVISIBLE);
		}

		laterButton.setText("稍后提醒");
		installButton.setText("立即安装");
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Sets the inherited view field that initView later reads to resize the root.
		view = View.inflate(this, R.layout.activity_install, null);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_later:
			// Stores the time in milliseconds since the epoch before closing.
			ConsumerPrefs.getInstance().setUpgradeLaterTime(System.currentTimeMillis());
			finish();
			break;
		case R.id.tv_install_now:
			installApk();
			finish();
			break;
		}
	}

	@Override
	protected void setOnClickListener() {
		installButton.setOnClickListener(this);
		laterButton.setOnClickListener(this);
	}
}
