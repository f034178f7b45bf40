/*
 * Signs a user in with phone number and password, then sets up the app-wide session. checkAccount
 * validates the input locally and, through isShakeFlag and the animation callbacks, picks which
 * field to shake and tint. A valid form is posted through HttpFactory.login under the thread name
 * "login". onFinish parses the LoginR reply and, on code 1, saves the credentials, fills the
 * global Constant fields, starts push and chat, and either opens MainActivity or returns RESULT_OK
 * depending on fromFlag. onActivityResult forwards results from the registration chain in the same
 * way.
 */
package com.valvitec.consumer.ui.third;

import com.valvitec.common.text.KeywordFormatter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.bms.BmsToConsumer2Mgr;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.request.LoginRequest;
import com.valvitec.consumer.bean2.response.LoginR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.MainActivity;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.datetime.KeyboardUtils;
import com.valvitec.consumer.util.LoginUtils;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.util.Util;
import com.valvitec.im.ChatManager;

/**
 * 引导登陆页面
 */
public class GuideLoginAcitivity extends BaseActivity implements
		Animation.AnimationListener {
	private ImageView ivBack;
	private LoginRequest loginRequest;
	private EditText et_userName, et_password;
	private Button btnLogin;
	private String str_userName, str_userPswd;
	/**
	 * Shared by both fields. isShakeFlag tells the listener which field is shaking: 0 for the user
	 * name, 1 for the password.
	 */
	private Animation shake;
	private int isShakeFlag;

	private TextView tvRegister, tv_forgetPassWord;
	/**
	 * Read once in initView from stored settings. "0" lets registration start directly; any other
	 * value, including an empty one, routes through InvitationCodeActivity first.
	 */
	private String registerMustInvited;
	/**
	 * 0 means finish by opening MainActivity; any other value means handing RESULT_OK back to the
	 * caller. Only 1 shows the back button.
	 */
	private int fromFlag;
	public static final int LOGIN_REQUEST_CODE = 2000;

	/**
	 * A non-Activity context cannot receive a result, so it gets a plain start in a new task. An
	 * Activity starts this screen for a result with LOGIN_REQUEST_CODE.
	 */
	public static void actionLaunch(Context context, int fromFlag) {
		Intent intent = new Intent(context, GuideLoginAcitivity.class);
		intent.putExtra("fromFlag",fromFlag);
		// 从服务启动（StartActivityService）时没有 Activity，新开任务栈
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return;
		}
		((Activity) context).startActivityForResult(intent, LOGIN_REQUEST_CODE);
	}
	
	/**
	 * Started from the Fragment so that the result with LOGIN_REQUEST_CODE is delivered to that
	 * fragment's onActivityResult.
	 */
	public static void actionLaunch(Activity activity,Fragment fragment, int fromFlag) {
		Intent intent = new Intent(activity, GuideLoginAcitivity.class);
		intent.putExtra("fromFlag",fromFlag);
		fragment.startActivityForResult(intent, LOGIN_REQUEST_CODE);
	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_guide_login, container, false);
		return view;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 判断是否登录成功
		if (MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess)
				.equals("1")) {
			// 重置登录成功标记
			MyApplication.getInstance().saveValue(
					Constant.str_isLoginSuccess, "");
			Constant.isLogin = false;
		}
		MobclickAgent.onPageStart("登录");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("登录");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initView() {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		fromFlag = getIntent().getIntExtra("fromFlag", 0);
		// Copied to a global so that code outside this screen can read how login was entered.
		Constant.fromFlag = fromFlag;
		registerMustInvited = MyApplication.getInstance().getStrValue(
				Constant.str_registermustinvited);
		ivBack = (ImageView) view.findViewById(R.id.iv_back);
		tvRegister = (TextView) view.findViewById(R.id.tv_register);
		tv_forgetPassWord = (TextView) view.findViewById(R.id.tv_forget_pass);
		btnLogin = (Button) view.findViewById(R.id.btn_login_ok);
		et_userName = (EditText) view.findViewById(R.id.et_login_userName);
		et_password = (EditText) view.findViewById(R.id.et_login_password);
		et_userName.setHint(getResources().getString(R.string.phone_no));
		et_password.setHint(getResources().getString(R.string.login_passWord));
		
		//如果已经登陆过就把登陆的账号赋值
		MyApplication.getInstance().getStrValue("user_name_key");
		// Prefills the user name saved under "user_name_key" by the last successful login.
		et_userName.setText(MyApplication.getInstance().getStrValue("user_name_key")+"");

		shake = AnimationUtils.loadAnimation(this, R.anim.shake2);
		shake.setAnimationListener(this);
		
		tvRegister.setVisibility(View.VISIBLE);
		if (fromFlag == 1) {
			ivBack.setVisibility(View.VISIBLE);
		} else {
			ivBack.setVisibility(View.GONE);
		}
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setOnClickListener() {
		ivBack.setOnClickListener(this);
		tvRegister.setOnClickListener(this);
		tv_forgetPassWord.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			KeyboardUtils.hideKeyboard(this);
			finish();
			break;
		case R.id.btn_login_ok:
			str_userName = et_userName.getText().toString().trim();
			str_userPswd = et_password.getText().toString().trim();
			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				tanchukuang(this);
			} else if (checkAccount()) {
				loginRequest = new LoginRequest();
				loginRequest.setUsername(str_userName);
				loginRequest.setPassword(str_userPswd);
				// The thread name "login" and flag 0 are the values onFinish matches to recognise
				// this reply.
				request = HttpFactory.login(this, this, loginRequest,
						"login", 0);
				request.setDebug(true);
			}
			break;
		case R.id.tv_forget_pass:
			// Resets the global flag that ForgetPswdActivity checks in onResume before the
			// forgot-password flow starts. The forgot-password flow uses mode 1 of
			// showRegisterFrage, and registration uses mode 0.
			Constant.isXGMM = "";
			UIHelper.showRegisterFrage(this, 1, "");
			break;
		case R.id.tv_register:
			if ("0".equals(registerMustInvited)) {
				UIHelper.showRegisterFrage(this, 0, "");
			} else {
				Intent intent = new Intent(this, InvitationCodeActivity.class);
				// Request code 0. A RESULT_OK that comes back is forwarded by onActivityResult.
				startActivityForResult(intent, 0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure, which shows a toast and shakes that
	 * field. The user name must be non-empty, 11 characters long and accepted by
	 * KeywordFormatter.isMobileNumber. The trimmed password must be 6 to 11 characters, so "abc12"
	 * (5) and a 12-character password fail while "abcdef" passes. Any exception counts as invalid.
	 */
	private boolean checkAccount() {
		try {
			boolean hasNumber = false;
			if ("".equals(str_userName)) {
				isShakeFlag = 0;
				alertToast("请输入手机号码!");
				et_userName.startAnimation(shake);
			} else if (str_userName.length() != 11
					|| !KeywordFormatter.isMobileNumber(str_userName)) {
				isShakeFlag = 0;
				alertToast("请输入正确的手机号码");
				et_userName.startAnimation(shake);
			} else if ("".equals(str_userPswd)) {
				isShakeFlag = 1;
				alertToast("请输入密码");
				et_password.startAnimation(shake);
			} else if (str_userPswd.length() < 6) {
				isShakeFlag = 1;
				alertToast("密码长度不能小于6位");
				et_password.startAnimation(shake);
			} else if (str_userPswd.length() > 11) {
				isShakeFlag = 1;
				alertToast("密码长度不能大于11位");
				et_password.startAnimation(shake);
			} else {
				hasNumber = true;
			}
			return hasNumber;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void onStartRequest(String threadName) {
		super.onStartRequest(threadName);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		// The base class handles the reply first. After that, only successful replies with flag 0
		// and thread "login" are processed here.
		super.onFinish(success, respond, threadName, flag);
		if (success) {
			switch (flag) {
			case 0:
				if (threadName.equals("login")) {
					Gson gson = new Gson();
					LoginR lr;
					try {
						// A malformed body throws JsonParseException and is treated like an empty
						// reply, which ends in a failure toast.
						lr = gson.fromJson(respond, LoginR.class);
					} catch (JsonParseException e) {
						lr = null;
					}
					if (lr == null) {
						alertToast("登录失败");
						return;
					}
					// The server message is shown for every parsed reply. Only code 1 goes
					// further; any other code stops after this toast.
					Toast.makeText(getApplicationContext(), lr.getMsg(),
							Toast.LENGTH_SHORT).show();

					switch (lr.getCode()) {
					case 1:
						try {
							//记录下登陆成功的用户，使用户无需再次输入
							MyApplication.getInstance().saveValue("user_name_key", str_userName);
							MyApplication.getInstance().saveValue("user_pass_key", str_userPswd);
							
							// Constant.userinfo must be set before the steps below, which read the
							// user id and nickname from it and hand the session to
							// BmsToConsumer2Mgr and ChatManager.
							Constant.userinfo = lr.getUserinfo();
							Constant.isLogin = true;
							Constant.token = lr.getUserinfo().getToken();
							BmsToConsumer2Mgr.getInstance().setConsumerUserInfo(Constant.token, Constant.userinfo, true);
							Constant.cartNum = lr.getUserinfo().getCart_num();
							LoginUtils.setLoginInfo_weizhi(this, str_userName,
									str_userPswd);
							MyLogUtil.i("登陆成功的用户信息"
									+ Constant.userinfo.toString());
							MyApplication.getInstance().saveValue(
									"myuserid",
									Constant.userinfo.getUserid());
							// Set to "1" so that InvitationCodeActivity closes itself on resume,
							// and so that this screen clears the flag if it is resumed again.
							MyApplication.getInstance().saveValue(
									Constant.str_isLoginSuccess, "1");
							MyApplication.getInstance().saveValue(
									Constant.str_isHasNews, "");
							MyApplication.getInstance().saveValue(
									Constant.str_isAgreeGame,
									lr.getUserinfo().getAgree_game());
							MyApplication.getInstance().saveValue(
									Constant.str_nikename,
									lr.getUserinfo().getNickname());

							// Push work starts first. Then the chat service is started before the
							// user id and nickname are bound to it.
							initWithApiKey();
							// 启动IM服务
							ChatManager.getInstance().startPush(
									MyApplication.getInstance());
							ChatManager.getInstance().bindUser(
									MyApplication.getInstance(),
									Constant.userinfo.getUserid(),
									lr.getUserinfo().getNickname(), false);

							if (fromFlag == 0) {
								MainActivity.actionLaunch(GuideLoginAcitivity.this);
							} else {
								setResult(RESULT_OK);
							}
							finish();
							KeyboardUtils.hideKeyboard(this);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
				}
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK from the invitation or registration screens is passed up to this screen's
		// caller, and this screen closes. A completed chain therefore unwinds back to whoever
		// launched login.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onScokedTimeOut(boolean result) {
		super.onScokedTimeOut(result);
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Tints the shaking field's text and hint orange. The field is chosen by the isShakeFlag
		// value set in checkAccount.
		if (isShakeFlag == 1) {
			et_password.setTextColor(Color.rgb(250, 112, 44));
			et_password.setHintTextColor(Color.rgb(250, 112, 44));
		} else {
			et_userName.setTextColor(Color.rgb(250, 112, 44));
			et_userName.setHintTextColor(Color.rgb(250, 112, 44));
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Restores the grey colour and moves focus to the field that failed validation.
		if (isShakeFlag == 1) {
			et_password.setTextColor(Color.rgb(122, 127, 129));
			et_password.setHintTextColor(Color.rgb(122, 127, 129));
			et_password.requestFocus();
		} else {
			et_userName.setTextColor(Color.rgb(122, 127, 129));
			et_userName.setHintTextColor(Color.rgb(122, 127, 129));
			et_userName.requestFocus();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * Starts push with the application context and the value that Util.getMetaValue returns for
	 * "api_key".
	 */
	private void initWithApiKey() {
		PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY,
				Util.getMetaValue(this, "api_key"));
	}
}
