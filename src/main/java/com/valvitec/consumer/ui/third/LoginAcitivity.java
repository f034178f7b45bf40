/*
 * Signs a user in with an 11-digit mobile number and a password, and links to the sign-up and
 * password-recovery screens. The login button checks the connection, validates both fields in
 * checkAccount and sends a request tagged "login" with flag 0. onFinish parses the LoginR reply
 * and, on code 1, fills the global Constant session fields, stores credentials and identifiers,
 * starts Baidu push and the IM login, then closes with RESULT_OK. checkAccount writes isShakeFlag
 * and the animation callbacks read it to pick the field to highlight. The "from_login" value
 * decides whether an OK result from a child screen also closes this one.
 */
package com.valvitec.consumer.ui.third;

import com.valvitec.common.text.KeywordFormatter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.request.LoginRequest;
import com.valvitec.consumer.bean2.response.LoginR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.ui.MainActivity;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.datetime.KeyboardUtils;
import com.valvitec.consumer.util.LoginUtils;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.util.Util;

/**
 * 描述：登陆
 ******************/
public class LoginAcitivity extends BaseActivity implements Animation.AnimationListener {

	private Button btnLogin, btn_back, btnOption;// 登陆按钮
	private EditText et_userName, et_password;
	private TextView tv_title,tv_forgetPassWord;
	private String str_userName, str_userPswd;
	private Animation shake;
	/**
	 * 0 targets the phone field, 1 the password field.
	 */
	private int isShakeFlag;
	private LoginRequest loginRequest;
	private int fromFlag;
   
	/**
	 * Uses startActivity, so callers get no result back from this screen.
	 */
	public static void actionLaunch(Context context ,int fromFlag){			
		Intent i = new Intent(context ,LoginAcitivity.class);
		i.putExtra("fromFlag", fromFlag);
		context.startActivity(i);
	}
	
	/**
	 * 描述：加载页面
	 *************/
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_login, container, false);

		return view;
	}
	/**
	 * 描述：重新显示
	 *************/
	@Override
	protected void onResume() {
		super.onResume();
		// A "1" marker found when the screen comes back is cleared and the in-memory login flag
		// reset, so only a fresh successful login writes it again.
		if (MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess)
					.equals("1")) {
				// 代表登陆成功，验证成功登陆方法
				MyApplication.getInstance().saveValue(Constant.str_isLoginSuccess, "");
				Constant.isLogin = false;
		}

		MobclickAgent.onPageStart("登录"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("登录");
		MobclickAgent.onPause(this);
	}

	/**
	 * 描述：初始化控件
	 ******************/
	@Override
	protected void initView() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		fromFlag = getIntent().getIntExtra("fromFlag", 0);
		// Cleared on entry; the forgot-password link sets it to "1", btn_option clears it, and
		// onActivityResult reads it.
		MyApplication.getInstance().saveValue("from_login", "");
		
		btn_back = (Button) view.findViewById(R.id.btn_back);
		tv_forgetPassWord =(TextView)view.findViewById(R.id.tv_forget_pass);
		tv_title = getTextView(R.id.tv_title);
		
		btnLogin = (Button) view.findViewById(R.id.btn_login_ok);
		btnOption = (Button)view.findViewById(R.id.btn_option);			
		btnOption.setVisibility(View.VISIBLE);
		tv_title.setText(getResources().getString(R.string.login));
		et_userName = (EditText) view.findViewById(R.id.et_login_userName);
		et_password = (EditText) view.findViewById(R.id.et_login_password);
		et_userName.setHint(getResources().getString(R.string.phone_no));

		et_password.setHint(getResources().getString(R.string.login_passWord));

		// Prefills the last phone number saved after a successful login.
		et_userName.setText(String.valueOf(MyApplication.getInstance().getStrValue("user_name_key")));

        shake = AnimationUtils.loadAnimation(LoginAcitivity.this, R.anim.shake2); // 加载动画 		    
        shake.setAnimationListener(this);	  
	}

	/**
	 * 描述：设置监听
	 ***************/
	@Override
	protected void setOnClickListener() {
		btn_back.setOnClickListener(this);
		tv_forgetPassWord.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		btnOption.setOnClickListener(this);
	}

	/**
	 * 描述：点击事件
	 *************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
			case R.id.btn_login_ok:// 登陆
				str_userName = et_userName.getText().toString().trim();
				str_userPswd = et_password.getText().toString().trim();
				
				// When offline, a notice is shown and neither validation nor the request happens.
				CheckWebConnection cw = CheckWebConnection.getInstance(this);
				if (!cw.checkConnection()) {
					tanchukuang(this);
				} else {				
				    boolean isCheck = checkAccount();
				    if(isCheck){
						loginRequest = new LoginRequest();
						loginRequest.setUsername(str_userName);
						loginRequest.setPassword(str_userPswd);
						request = HttpFactory.login(this, this, loginRequest, "login", 0);
						request.setDebug(true);	
				   }
			   }
			   break;
			case R.id.tv_forget_pass:  //找回密码
				    //1为找回密码界面,0为注册界面
					Constant.isXGMM = "";
					// Marks the flow as password recovery so that an OK result returned here does
					// not count as a login.
					MyApplication.getInstance().saveValue("from_login", "1");
					UIHelper.showRegisterFrage(this ,1 ,"");			
				break;
			case R.id.btn_back:
		    	KeyboardUtils.hideKeyboard(this);
				finish();
				break;
			case R.id.btn_option:
				MyApplication.getInstance().saveValue("from_login", "");
		    	UIHelper.showRegisterFrage(this ,0,"");//0注册界面				
				break;
		}
	}

	/**
	 * 描述：验证规则
	 ****************/
	private boolean checkAccount() {
		// Returns true only when every rule passes: a non-empty phone of exactly 11 characters
		// that KeywordFormatter.isMobileNumber accepts, and a trimmed password of 6 to 11
		// characters. Example: "abcdef" passes, "12345" fails as too short and a 12-character
		// password fails as too long. Each failure sets isShakeFlag, shows a toast and shakes that
		// field; an exception also yields false.
		boolean flag = false;
		try {
			if ("".equals(str_userName)) {
				isShakeFlag = 0;
				alertToast("请输入手机号码!");
				et_userName.startAnimation(shake);
			} else {
				// 判断用户名是否符合格式
				if (str_userName.length() == 11 && KeywordFormatter.isMobileNumber(str_userName)) {
					if ("".equals(str_userPswd)) {
						isShakeFlag = 1;
						alertToast("请输入密码");
						et_password.startAnimation(shake);
					} else {
						if (str_userPswd.length()< 6) {
							isShakeFlag = 1;
							alertToast("密码长度不能小于6位");
							et_password.startAnimation(shake);
						}else if(str_userPswd.length()> 11){
							isShakeFlag = 1;
							alertToast("密码长度不能大于11位");
							et_password.startAnimation(shake);
						}
						else{
							flag = true;
						}						
					}
				} else {
					isShakeFlag = 0;
					alertToast("请输入正确的手机号码");
					et_userName.startAnimation(shake);
				}
			}
		} catch (Exception e) {

		}
		return flag;
	}

	/**
	 * 网络请求回调
	 */

	@Override
	public void onStartRequest(String threadName) {
	      // For the "login" request, closeDialog replaces the base start handling; other requests
	      // keep the base behaviour.
	      if ("login".equals(threadName)) {
		      closeDialog();
	        }
	     else {
		     super.onStartRequest(threadName);
	     }
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,int flag) {
		super.onFinish(success, respond, threadName, flag);
		if (success) {			
				switch (flag) {
				case 0:
	                // Only the reply to the "login" request is handled; a body that is not valid
	                // JSON is treated like an empty one.
	                if (threadName.equals("login")) {
					    Gson gson = new Gson();
					    LoginR lr;
					    try {
						    lr = gson.fromJson(respond, LoginR.class);
					    } catch (JsonSyntaxException e) {
						    lr = null;
					    }
					    if (lr == null) {
						   alertToast("失败");
						   // Leaves the switch case early, so nothing else runs after a failed
						   // parse.
						   break;
					    }			
				        // The server message is shown for both success and failure codes.
				        Toast.makeText(getApplicationContext(),lr.getMsg(), Toast.LENGTH_SHORT).show();
				
				        if (lr.getCode() == 1) {//1：成功；0失败				
						   try {
							   // These steps run in order inside one try, so an exception stops
							   // every later step, including setResult and finish, and the screen
							   // stays open.
							   MyApplication.getInstance().saveValue("user_name_key", str_userName);
							  Constant.userinfo = lr.getUserinfo();
							  Constant.isLogin = true;
							  Constant.token = lr.getUserinfo().getToken();
							  WZMainMgr.getInstance().getBuyerAddrsMgr().add(Constant.userinfo.getUserid(), "", "","", "");  // 添加个空地址
							  LoginUtils.setLoginInfo_weizhi(this, str_userName,str_userPswd);
							  MyLogUtil.i("登陆成功的用户信息" + Constant.userinfo.toString());
							  // 统计真实用户id
						  	  MyApplication.getInstance().saveValue("myuserid",Constant.userinfo.getUserid());
							  // 成功跳转代表登陆成功
							  MyApplication.getInstance().saveValue(Constant.str_isLoginSuccess, "1");
							  // Once the marker is "1", CheckCodeActivity closes itself on resume.
							  MyApplication.getInstance().saveValue(Constant.str_isHasNews, "");
							 
					          //推送百度
					         initWithApiKey();
					         
					         //登录环信
					         WZMainMgr.getInstance().getIMmgr().setUserName(Constant.userinfo.getImUserId());
					         WZMainMgr.getInstance().getIMmgr().setPassword(Constant.userinfo.getImPassword());
					         // The IM login uses the IM credentials from the returned userinfo,
					         // with a null callback.
					         WZMainMgr.getInstance().getIMmgr().login(null);
							  // RESULT_OK tells a caller that started this screen for a result
							  // that login succeeded; the keyboard is hidden after finish is
							  // requested.
							  setResult(RESULT_OK);
							  finish();
							  KeyboardUtils.hideKeyboard(this);
						   }catch (Exception e) {
								e.printStackTrace();							
						    }
						}
				    }
					break;
				default:
					break;
				}
			}
		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result from a child screen counts as a login only when "from_login" is not "1",
		// that is, when the flow did not start from the forgot-password link; the recovery flow
		// leaves this screen open for a normal login.
		if (resultCode == RESULT_OK
				&& !MyApplication.getInstance().getStrValue("from_login").equals("1")) {
			MainActivity.isLogin(this); // 调到该页面代表验证登陆，登陆成功
	
		    Constant.isLogin = true;//登陆状态
			finish();
		}

	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// 动画开始
		if (isShakeFlag == 1) {
			// Orange while shaking and gray afterwards, applied to the field that isShakeFlag
			// selects; the end callback also moves focus there.
			et_password.setTextColor(Color.rgb(250, 112, 44));
			et_password.setHintTextColor(Color.rgb(250, 112, 44));
		} else {
			et_userName.setTextColor(Color.rgb(250, 112, 44));
			et_userName.setHintTextColor(Color.rgb(250, 112, 44));
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// 动画结束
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
	 * 用百度推送的apiKey启动Channel--百度推送
	 */
	private void initWithApiKey() {
		// Reads the "api_key" meta-data value and starts push with the API-key login type.
		PushManager.startWork(getApplicationContext(),
				PushConstants.LOGIN_TYPE_API_KEY, Util.getMetaValue(this, "api_key"));
	}

}
