/*
 * Runs the startup screen: it checks the network, asks the server for version and login settings,
 * and then shows an update dialog or moves on. processLogic posts HANDLER_TESTNET after 200 ms,
 * and the handler checks connectivity and fires the "version" request. That request's onFinish
 * callback stores the server settings and posts one of the HANDLER_ codes back to the same
 * handler. The handler, createDialog and pageSkip then keep an update prompt up, end the process,
 * or launch the main, login or intro screen and finish. appVerUpdate, filled by onFinish, is
 * shared by the handler and pageSkip.
 */
package com.valvitec.consumer.ui.common;

import android.widget.Toast;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.app.VersionInfo;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.request.CheckVersionRequest;
import com.valvitec.consumer.http.HttpCallback;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.http.HttpRequest;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.protocol.AppVerUpdateResponse;
import com.valvitec.consumer.ui.MainActivity;
import com.valvitec.consumer.ui.ViewpagerActivity2;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.util.OpenCitysMgr;
import com.valvitec.consumer.util.Util;
import com.valvitec.consumer.view.MyDialog;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

public class GuideActivity extends BaseActivity implements HttpCallback {
	/**
	 * Message codes posted to mHandler; HANDLER_VERUPDATE and HANDLER_VERFORCEUPDATE also serve as
	 * createDialog's show type.
	 */
	static final int HANDLER_TESTNET = 1;
	static final int HANDLER_UPDATEPAGE = 3;
	static final int HANDLER_VERUPDATE = 5;
	static final int HANDLER_VERFORCEUPDATE = 7;
	static final int HANDLER_VERNOTUPDATE = 9;
	static final int HANDLER_SERVICEERR = 99;

	private static GuideActivity instance = null;

	private LinearLayout ll_welcome_isloading;

	private boolean isFirst = false;

	/**
	 * Request code for the system settings screen; onActivityResult sends its result to pageSkip.
	 */
	static final int NETFILE = 2;

	private int screenW;
	private int screenH;
	private RelativeLayout mLayout;
	private HttpRequest request = null;
	/**
	 * Parsed version response; it stays null when no request succeeded, for example after a return
	 * from the settings screen, and pageSkip then uses the stored anonymous-login value.
	 */
	private AppVerUpdateResponse appVerUpdate = null;

	public static synchronized GuideActivity getInstance() {
		if (instance == null) {
			instance = new GuideActivity();
		}
		return instance;
	}

	/**
	 * Sets the stored flag str_spIsLoginWz, which pageSkip reads to tell a first launch from later
	 * ones.
	 */
	public void writeSp() {
		MyApplication.getInstance().saveValue(Constant.str_spIsLoginWz, true);
	}

	public boolean readSp() {
		return MyApplication.getInstance().getBooleanValue(Constant.str_spIsLoginWz);
	}

	/**
	 * onFinish and onScokedTimeOut post codes here instead of touching views or dialogs directly.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_TESTNET: // 网络检测
				// With no connection, the settings prompt shows and the spinner hides; the version
				// request is not sent.
				boolean ret = CheckWebConnection.getInstance(getApplicationContext()).checkConnection();
				if (!ret) {
					GuideActivity.this.tanchukuang(GuideActivity.this);
					ll_welcome_isloading.setVisibility(View.GONE);
				} else {
					CheckVersionRequest requ = new CheckVersionRequest();
					// onFinish matches the thread name "version" to handle this response.
					request = HttpFactory.CheckVersion(GuideActivity.this, GuideActivity.this, requ, "version", 1);
					request.setDebug(true);
				}
				break;
			case HANDLER_VERUPDATE:
				ll_welcome_isloading.setVisibility(View.GONE);
				createDialog(appVerUpdate.getVersioninfo().getDescription(), HANDLER_VERUPDATE);
				break;
			case HANDLER_VERFORCEUPDATE:
				ll_welcome_isloading.setVisibility(View.GONE);
				createDialog(appVerUpdate.getVersioninfo().getDescription(), HANDLER_VERFORCEUPDATE);
				break;
			case HANDLER_VERNOTUPDATE:
				pageSkip();
				break;
			// Posted when the user declines the optional-update dialog.
			case HANDLER_UPDATEPAGE:
				pageSkip();
				break;
			case HANDLER_SERVICEERR:
				ll_welcome_isloading.setVisibility(View.GONE);
				// The dialog can't be cancelled and its only button ends the process, so a server
				// error stops the app here.
				new StyledDialogBuilder(GuideActivity.this).build().setNegativeVisible(false).setTitle("友情提示").setMessage(getResources().getString(R.string.network_errors)).setCancelable(false)
						.setPositiveButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Quit();

							}
						}).show();
				break;
			}
		};
	};

	/**
	 * Picks the next screen from stored flags, then finishes this one. With the flag set, a stored
	 * login success of "1" goes to MainActivity; otherwise an anonymouspermit of "1" also goes
	 * there and any other value goes to GuideLoginAcitivity. Without the flag, the flag is written
	 * and ViewpagerActivity2 opens, so that screen appears only until the flag is saved.
	 */
	private void pageSkip() {
		isFirst = readSp();
		// Also starts the open-city list fetch, passing the same flag.
		OpenCitysMgr.getInstance().getOpenCityListOfServer(this, isFirst);
		ll_welcome_isloading.setVisibility(View.GONE);
			if (isFirst) {
				if (MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("1")) {
					MainActivity.actionLaunch(this);
				} else {
					// Uses the fresh server value when there is one; when appVerUpdate is null it
					// uses the value onFinish saved on an earlier run.
					if ("1".equals(appVerUpdate != null ? appVerUpdate.getAnonymouspermit() : MyApplication.getInstance().getStrValue(Constant.str_anonymouspermit))) {
						// 匿名登陆，1表示允许
						MainActivity.actionLaunch(this);
					} else {
						// 不允许匿名
						GuideLoginAcitivity.actionLaunch(this, 0);
					}
				}

			} else {
				// 第一次登陆
				writeSp();
				Intent intent = new Intent(this, ViewpagerActivity2.class);
				startActivity(intent);
			}

			finish();

	}

	private View view2;

	/**
	 * Builds the update dialog: the server's description shows as HTML in a WebView, the labels
	 * and the cancel action depend on nShowType, and the confirm label opens Constant.uri.
	 */
	private void createDialog(String message, int nShowType) {
		view2 = LayoutInflater.from(this).inflate(R.layout.dialog_updatesel, null);
		WebView webView = (WebView) view2.findViewById(R.id.webview);
		final TextView tvQX = (TextView) view2.findViewById(R.id.tvQX);
		final TextView tvQD = (TextView) view2.findViewById(R.id.tvQD);
		if (!TextUtils.isEmpty(message)) {
			webView.loadDataWithBaseURL(null, message, "text/html", "UTF-8", null);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setBackgroundColor(0);// 设置背景色透明
		} else {
			// INVISIBLE, not GONE, so the WebView keeps its space in the dialog.
			webView.setVisibility(View.INVISIBLE);
		}
		switch (nShowType) {
        case HANDLER_VERUPDATE: // 友好提示升级
            tvQX.setText("以后再说");
            tvQD.setText("立即升级");
            break;
        case HANDLER_VERFORCEUPDATE: // 强制升级
            tvQX.setText("退出使用");
            tvQD.setText("立即升级");
            break;
        default:
            break;
        }

		// The width is 80% of the screenW read in initView, e.g. 864 px on a 1080 px screen; the
		// height wraps the content.
		final MyDialog dialog = new MyDialog(this, view2, R.style.mydialog, (int) (screenW * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// Back on either dialog, optional or forced, dismisses it and ends the process.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
					Quit();
				}
				return false;
			}
		});

		switch (nShowType) {
		case HANDLER_VERUPDATE: // 友好提示升级
			// Declining the optional update goes through HANDLER_UPDATEPAGE to pageSkip, just as
			// when no update is needed.
			tvQX.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Message msg = new Message();
					msg.what = HANDLER_UPDATEPAGE;
					mHandler.sendMessage(msg);
				}
			});
			break;
		case HANDLER_VERFORCEUPDATE: // 强制升级
			// Declining the forced update ends the process, so the app can't be used without
			// updating.
			tvQX.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Quit();
				}
			});
			break;
		}

		// The confirm action does not dismiss the dialog, so it is still showing when the user
		// comes back.
		tvQD.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(Constant.uri)) {
					MessageToast.showToast("文件不存在", Toast.LENGTH_SHORT);
				} else {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(Constant.uri);
					intent.setData(content_url);
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Ends the whole process, not just this activity.
	 */
	private void Quit() {
		android.os.Process.killProcess(android.os.Process.myPid());
		GuideActivity.this.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyLogUtil.i("key=" + Util.getMetaValue(GuideActivity.this, "UMENG_APPKEY") + " channel=" + Util.getMetaValue(GuideActivity.this, "UMENG_CHANNEL"));
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		// Drops pending messages, such as the delayed HANDLER_TESTNET, so none runs after the
		// activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) // 系统按钮回退
	{
		// A first, non-repeated back press ends the process; repeated presses are ignored.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			Quit();
		}
		return false;
	}

	@Override
	public void onStartRequest(String threadName) {
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName, int flag) {
		if (success) { // 请求成功
			if ("version".equals(threadName)) {
				Message msg = new Message();
				appVerUpdate = new AppVerUpdateResponse();
				// parse2 receives the new object and its result replaces it; the settings below
				// are saved on every successful response.
				appVerUpdate = appVerUpdate.parse2(appVerUpdate, respond);

				MyApplication.getInstance().saveValue(Constant.str_registermustinvited, appVerUpdate.getRegistermustinvited());// 注册必须邀请码
				MyApplication.getInstance().saveValue(Constant.str_anonymouspermit, appVerUpdate.getAnonymouspermit());// 匿名登陆，1表示允许
				Constant.adv_url = appVerUpdate.getAdv_url();// 存在广告跳转连接

				// update_ver maps to a handler code: 1 optional, 2 forced, 3 none, anything else a
				// server error. For example 2 posts HANDLER_VERFORCEUPDATE, whose dialog labels
				// its cancel action "退出使用".
				switch (appVerUpdate.getVersioninfo().getUpdate_ver()) {
				case 1: // 提示更新(非强制更新)
					msg.what = HANDLER_VERUPDATE;
					mHandler.sendMessage(msg);
					break;
				case 2: // 强制更新
					msg.what = HANDLER_VERFORCEUPDATE;
					mHandler.sendMessage(msg);
					break;
				case 3: // 不需要更新
					msg.what = HANDLER_VERNOTUPDATE;
					mHandler.sendMessage(msg);
					break;
				default:
					msg.what = HANDLER_SERVICEERR;
					mHandler.sendMessage(msg);
					break;
				}
			}
		} else {
			// Only failures of the "version" request raise the error dialog.
			if ("version".equals(threadName)) {
				Message msg = new Message();
				msg.what = HANDLER_SERVICEERR;
				mHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onCancel(String threadName) {

	}

	@Override
	public void onScokedTimeOut(boolean result) // Scoket连接超时
	{
		// A timeout reported as true is handled like a failed request.
		if (result) {
			Message msg = new Message();
			msg.what = HANDLER_SERVICEERR;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_guide, container, false);
	}

	@Override
	protected void initView() {
		// Turns off analytics debug mode and automatic per-activity duration tracking.
		MobclickAgent.setDebugMode(false);
		MobclickAgent.openActivityDurationTrack(false);
		mLayout = (RelativeLayout) findViewById(R.id.bigImage);

		// The screen size is read here because createDialog sizes the dialog from screenW.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;
		screenH = dm.heightPixels;

		ll_welcome_isloading = (LinearLayout) findViewById(R.id.ll_welcome_isloading);
	}

	@Override
	protected void setOnClickListener() {

	}

	@Override
	protected void processLogic() {
		// 版本信息（检查更新时上报）和旧版各页面共用的模块（位置、开通城市等）
		VersionInfo.getInstance().loadVersion(getApplicationContext());
		// Initialises the shared module manager only when it has no location manager yet.
		if (WZMainMgr.getInstance().getMyLocMgr() == null) {
			WZMainMgr.getInstance().init(getApplicationContext());
		}

		Message msg = new Message();
		msg.what = HANDLER_TESTNET;
		// The network check runs 200 ms later on mHandler rather than inside processLogic.
		mHandler.sendMessageDelayed(msg, 200);
	}

	/**
	 * "设置" opens the system settings with request code NETFILE; "取消" ends the process.
	 */
	@Override
	public void tanchukuang(Context context) {
		// 无网络时提示打开系统设置
		new StyledDialogBuilder(this).build().setTitle(getResources().getString(R.string.shebeinonet)).setPositiveButton("设置", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				startActivityForResult(intent, NETFILE);
			}
		}).setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Quit();
			}
		}).show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case NETFILE:
			// Coming back from settings goes straight to pageSkip without rechecking the network
			// or requesting the version, so appVerUpdate is null there.
			pageSkip();
			break;
		default:
			break;
		}
	}

}
