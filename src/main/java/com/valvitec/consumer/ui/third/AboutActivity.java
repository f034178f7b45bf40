/*
 * Shows the app's about screen: the installed version name, rows that open the guide, user
 * agreement and feedback screens, a dialer or tip dialogs, and a version check. The check sends a
 * "version" request through HttpFactory. onFinish parses the reply into appVerUpdate and, for
 * update codes 1 and 2, posts a message to mHandler, which reads that same field to build the
 * update dialog. createDialog sizes the dialog from the screen metrics captured in initView, so
 * initView must have run first. Confirming in the dialog starts DownloadApkService with the app
 * name.
 */
package com.valvitec.consumer.ui.third;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.valvitec.updateversion.DownloadApkService;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.bean2.request.CheckVersionRequest;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.protocol.AppVerUpdateResponse;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.view.MyDialog;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

// 关于微指
public class AboutActivity extends BaseTitleActivity {

	/**
	 * Message codes for mHandler; 5 and 7 are also passed on as nShowType to createDialog, whose
	 * switch uses the same literal values, so changing one set means changing the other.
	 */
	static final int HANDLER_VERUPDATE = 5; // 需要更新版本
	static final int HANDLER_VERFORCEUPDATE = 7; // 需要强制更新版本
	static final int HANDLER_VERNOTUPDATE = 9; // 当前版本已经是最新版本
	static final int HANDLER_SERVICEERR = 99; // 服务器异常

	private TextView tvWZVersion; // 微指版本号

	private RelativeLayout rl_welcome; // 首次引导
	private RelativeLayout rl_check; // 检查新版本
	private RelativeLayout rl_license; // 《微指用户协议》
	private RelativeLayout rl_suggest; // 意见反馈

	private RelativeLayout rl_winxin, rl_yixin, rl_Contact;
	/**
	 * Display size in pixels captured in initView; createDialog uses half of each, so a 1080x1920
	 * screen gives a 540x960 dialog.
	 */
	private int screenW, screenH;

	/**
	 * Written by onFinish before a message is posted and read by mHandler when the message is
	 * handled; null until the first successful version reply.
	 */
	private AppVerUpdateResponse appVerUpdate = null;

	@Override
	protected int showTitleButton() {

		return 1;
	}

	@Override
	protected int setConentLayout() {

		return R.layout.activity_about;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("关于");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("关于");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initView() {

		tvWZVersion = (TextView) findViewById(R.id.tv_WZVersion);
		// getVersionName throws if the package info cannot be read; the exception is only logged,
		// leaving the layout's own text in place.
		try {
			tvWZVersion.setText("V" + getVersionName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		rl_welcome = (RelativeLayout) findViewById(R.id.rl_welcome);
		rl_welcome.setOnClickListener(this);
		rl_check = (RelativeLayout) findViewById(R.id.rl_check);
		rl_check.setOnClickListener(this);
		rl_license = (RelativeLayout) findViewById(R.id.rl_license);
		rl_license.setOnClickListener(this);
		rl_suggest = (RelativeLayout) findViewById(R.id.rl_suggest);

		// These three rows get their listeners in setOnClickListener, which dereferences them and
		// so must run after initView.
		rl_Contact = (RelativeLayout) findViewById(R.id.yh_rl_aboutweizhi_contactwz);
		rl_winxin = (RelativeLayout) findViewById(R.id.yh_rl_aboutweizhi_weixin);
		rl_yixin = (RelativeLayout) findViewById(R.id.yh_rl_aboutweizhi_yixin);

		rl_suggest.setOnClickListener(this);

		title_tv_text.setText("关于微指");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;
		screenH = dm.heightPixels;
	}

	@Override
	protected void setOnClickListener() {

		rl_Contact.setOnClickListener(this);
		rl_winxin.setOnClickListener(this);
		rl_yixin.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_welcome: // 首次引导
			UIHelper.showViewpagerActivity2(this, "1");
			// Records under the key isClickWelcome that the guide was opened from this screen.
			MyApplication.getInstance().saveValue("isClickWelcome", "clicked");
			break;
		case R.id.rl_check: // 检查新版本
			// Without a connection only a toast is shown and no request is sent.
			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				alertToast("网络出现异常");
				break;
			} else {
				CheckVersionRequest requ = new CheckVersionRequest();
				// The thread name "version" is the value onFinish matches to handle the reply.
				request = HttpFactory.CheckVersion(this, this, requ, "version",
						1);
				request.setDebug(true);
			}
			break;
		case R.id.rl_license: // 用户协议
			UIHelper.showUserAgreeeFrag(this);
			break;
		case R.id.rl_suggest: // 意见反馈
			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				alertToast("网络出现异常");
				break;
			}
			UIHelper.showFeedBackFrag(this);
			break;
		case R.id.yh_rl_aboutweizhi_contactwz:
			// The flag picks the action in showContactWZ: 0 dials, and 1 and 2 show the two tip
			// dialogs.
			showContactWZ(this, 0);
			break;
		case R.id.yh_rl_aboutweizhi_weixin:
			showContactWZ(this, 1);
			break;
		case R.id.yh_rl_aboutweizhi_yixin:
			showContactWZ(this, 2);
			break;
		}
	}

	private void showContactWZ(Context context, int flag) {

		switch (flag) {
		case 0:
			// ACTION_DIAL only opens the dialer with the number filled in; the user still has to
			// place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10000000000"));
			context.startActivity(intent);
			break;
		case 1:
			// A single-button dialog that cannot be cancelled; the 好 button's listener does
			// nothing itself.
			new StyledDialogBuilder(context).build().setNegativeVisible(false)
					.setTitle(getString(R.string.value_weixin_tip))
					.setCancelable(false)
					.setPositiveButton("好", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					}).show();
			break;
		case 2:
			new StyledDialogBuilder(context).build().setNegativeVisible(false)
					.setTitle(getString(R.string.value_yixin_tip))
					.setCancelable(false)
					.setPositiveButton("好", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					}).show();
			break;
		}
	}

	/**
	 * Reads versionName from the installed package's info; flag 0 asks for no extra data, and an
	 * unknown package makes getPackageInfo throw NameNotFoundException.
	 */
	private String getVersionName() throws Exception {

		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		String version = packInfo.versionName;
		return version;
	}

	/**
	 * Created on the thread that builds the activity, so handleMessage runs there; only codes 5
	 * and 7 open a dialog, and any other code is ignored.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_VERUPDATE:
				AboutActivity.this.createDialog(
						appVerUpdate.getVersioninfo().getDescription(),
						HANDLER_VERUPDATE);
				break;
			case HANDLER_VERFORCEUPDATE:
				AboutActivity.this.createDialog(
						appVerUpdate.getVersioninfo().getDescription(),
						HANDLER_VERFORCEUPDATE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Only successful replies for the "version" thread are handled here; super.onFinish is called
	 * afterwards for every result, success or not.
	 */
	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {

		if (success) {
			if ("version".equals(threadName)) {
				appVerUpdate = new AppVerUpdateResponse();
				// parse2 returns the filled object, which replaces the empty instance just
				// created.
				appVerUpdate = appVerUpdate.parse2(appVerUpdate, respond);

				Message msg = new Message();
				// update_ver selects the outcome: 1 posts code 5 for an optional update, 2 posts
				// code 7 for a forced one, 3 only toasts that the app is current, and any other
				// value toasts a service error. For example, update_ver 2 leads to
				// createDialog(description, 7), which hides the postpone button.
				switch (appVerUpdate.getVersioninfo().getUpdate_ver()) {
				case 1: // 立即更新
					msg.what = HANDLER_VERUPDATE;
					mHandler.sendMessage(msg);
					break;
				case 2: // 强制更新
					msg.what = HANDLER_VERFORCEUPDATE;
					mHandler.sendMessage(msg);
					break;
				case 3: // 当前版本最新，不用操作
					alertToast("当前版本已是最新版本");
					break;
				default:
					alertToast("服务异常，请重试");
					break;
				}
			}
		}
		super.onFinish(success, respond, threadName, flag);
	}

	/**
	 * Builds and shows the update dialog: message is rendered as HTML in the WebView and nShowType
	 * sets the button labels.
	 */
	public void createDialog(String message, int nShowType) {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_updatesel,
				null);
		WebView webView = (WebView) view.findViewById(R.id.webview);
		// An empty or null description loads nothing, leaving the WebView blank.
		if (!TextUtils.isEmpty(message)) {
			// 版本更新说明内容
			webView.loadDataWithBaseURL(null, message, "text/html", "UTF-8", null);
			webView.getSettings().setJavaScriptEnabled(false);
		}
		TextView tvQX = (TextView) view.findViewById(R.id.tvQX);
		TextView tvQD = (TextView) view.findViewById(R.id.tvQD);
		// Type 5 offers both buttons and type 7 hides the later one; other types keep the layout's labels.
		switch (nShowType) {
		case 5:
			tvQX.setText("以后再说");
			tvQD.setText("立即升级");
			break;
		case 7:
			tvQX.setVisibility(View.GONE);
			tvQD.setText("立即升级");
			break;
		default:
			break;
		}

		final MyDialog dialog = new MyDialog(this, view, R.style.mydialog,
				screenW / 2, screenH / 2);
		dialog.show();

		tvQX.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// Confirming starts DownloadApkService with the app name as the app_name extra, then
		// closes the dialog.
		tvQD.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent updateIntent = new Intent(AboutActivity.this,
						DownloadApkService.class);
				updateIntent.putExtra(
						"app_name", getResources()
								.getString(R.string.app_name)); // 应用名称
				startService(updateIntent);
				dialog.dismiss();
			}
		});
	}
}
