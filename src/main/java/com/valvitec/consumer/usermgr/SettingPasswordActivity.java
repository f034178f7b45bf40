/*
 * Lets the user set a password with an SMS check code, either to finish registration when the
 * Intent's fromFlag is 0 or to reset the password otherwise. initView reads the phone, code
 * validity time and invite code from the Intent and starts the countdown at once. Submitting
 * validates the fields, makes sure READ_PHONE_STATE is granted (resuming through onActivityResult
 * if it is not), then sends a register or change-password request. Replies come back through
 * onFinish and are routed by request id. countdownSeconds is shared state: zero enables resending
 * the code and lets the back action leave without a prompt.
 */
package com.valvitec.consumer.usermgr;

import android.widget.Toast;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valvitec.api.wzjni.Nativecore;
import com.valvitec.datetime.KeyboardUtils;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.dialog.CustomViewDialog;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.usermgr.bean.WzUserInfo;
import com.valvitec.consumer.usermgr.protocol.ChangePasswordRequest;
import com.valvitec.consumer.usermgr.protocol.ChangePasswordRequestBean;
import com.valvitec.consumer.usermgr.protocol.GetCheckCodeR;
import com.valvitec.consumer.usermgr.protocol.GetCheckCodeRequest;
import com.valvitec.consumer.usermgr.protocol.GetCheckCodeRequestBean;
import com.valvitec.consumer.usermgr.protocol.RegisterR;
import com.valvitec.consumer.usermgr.protocol.RegisterRequest;
import com.valvitec.consumer.usermgr.protocol.RegisterRequestBean;
import com.valvitec.integration.ServiceManager;
import com.valvitec.permission.PermissionHelper;
import com.valvitec.consumer.util.Util;

/**
 * @类名：SettingPasswordActivity
 * @类描述：密码设置界面
 */
public class SettingPasswordActivity extends BaseActivity implements OnClickListener ,AnimationListener{
	private EditText captchaEdit;
	EditText passwordEdit;
	private TextView phoneText;
	private String phone;
	/**
	 * submitRequest treats any non-zero value as a password change, while the resend branch in
	 * onClick picks the change-password code only for exactly 1.
	 */
	private int fromFlag;//0.注册  1.修改密码
	private Button submitButton;
	TextView getCodeText;
	CheckBox showPasswordCheck;
	private Animation shakeAnimation;
	private String captcha;
	/**
	 * Read by the animation callbacks to pick the field to recolour; 1 means the password field
	 * and any other value means the captcha field.
	 */
	private int errorFieldIndex;//1.密码  2.验证码
	private String inviteState;
	private String inviteCode;
	/**
	 * Seconds left before a new code may be requested; zero enables resending and skips the exit
	 * confirmation.
	 */
	int countdownSeconds;
	/**
	 * The request ids are passed to each request and come back as the id in onFinish, which uses
	 * them to choose how to handle the reply.
	 */
	private final int registerRequestId =222;
	private final int registerInviteRequestId = 333;
	private final int checkCodeRequestId = 444;
	private final int checkCodeNewPhoneRequestId = 555;
	private final int changePasswordRequestId = 666;//修改密码请求
	
	/**
	 * startCountdown posts each CheckCodeCountdown task to this handler.
	 */
	Handler handler=new SettingPasswordHandler(SettingPasswordActivity.this);

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.weizhi_accountmgr_setting_password_page, container, false);
		return view;
	}

	@Override
	protected void processLogic() {
		// 权限申请
		String[] permission = new String[] {
				Manifest.permission.READ_PHONE_STATE
			};

			// Asked for up front so that the check in checkPermissionAndSubmit usually passes
			// without a detour.
			if (PermissionHelper.hasMissingPermission(SettingPasswordActivity.this, permission)) {
				ActivityCompat.requestPermissions(SettingPasswordActivity.this, permission, 10);
			}
	}

	@Override
	protected void initView() {
		TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		inviteState = UserManager.getInstance().getChannel();
		fromFlag=getIntent().getIntExtra("fromFlag", 0);//0.注册  1.修改密码
		phone=getIntent().getStringExtra("phone");
		countdownSeconds=getIntent().getIntExtra("validityTime",0);//有效时间
		inviteCode =getIntent().getStringExtra("invitecode");
		// A missing or non-positive validityTime falls back to 120, e.g. no extra gives 0, which
		// becomes 120.
		if(countdownSeconds<=0)
			countdownSeconds=120;
		submitButton=(Button) getViewById(R.id.submit_button);
		captchaEdit=(EditText) getViewById(R.id.captcha_edittext);
		phoneText=(TextView) getViewById(R.id.phone_textview);
		passwordEdit=(EditText) getViewById(R.id.setting_password_edittext);
		getCodeText=(TextView) getViewById(R.id.time_countdown);
		showPasswordCheck=(CheckBox) getViewById(R.id.showpassword_checkbox);
		m_TitleTxt.setText(getResources().getString(R.string.weizhi_accountmgr_setting_password_page_title));
		m_TitleOptionLayout.setVisibility(View.INVISIBLE);
		phoneText.setText(phone);
		shakeAnimation=AnimationUtils.loadAnimation(this, R.anim.weizhi_accountmgr_shake);
		shakeAnimation.setAnimationListener(this);
		// Started as soon as the views exist, so the resend link does nothing until
		// countdownSeconds is back to zero.
		startCountdown();
	}

	@Override
	protected void setOnClickListener() {
		m_TitleBackLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		getCodeText.setOnClickListener(this);
		showPasswordCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
	}

	@Override
	public void onClick(View sourceId) {
		// Read on every click before the switch; submitRequest sends this field, so after a
		// permission detour it still holds the value from the submit click.
		captcha=captchaEdit.getText().toString().trim();
		switch (sourceId.getId()){
		case R.id.title_back_layout:
			confirmExit();
			break;
		case R.id.submit_button:
			if(validateInput()){
				checkPermissionAndSubmit();//提交注册或者重置密码
			}
			break;
		case R.id.time_countdown:
			// Taps while the countdown is running are ignored.
			if(countdownSeconds == 0){
				GetCheckCodeRequestBean body=new GetCheckCodeRequestBean();
				body.mobile=phone;
				// The request is only created when fillter() reports needSign.
				if(body.fillter().needSign){
					// Value 1 asks for a change-password code (id 444, last argument 1); any other
					// value asks for a new-phone code (id 555, last argument 0).
					if (fromFlag==1) {
						new GetCheckCodeRequest(ServiceManager.getInstance().getRequestQueue(), this, body, "changePassword", checkCodeRequestId,1);
					}else{
						new GetCheckCodeRequest(ServiceManager.getInstance().getRequestQueue(), this, body, "getNewPhoneCheckCode", checkCodeNewPhoneRequestId,0);
					}
				}
			}
			break;
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Restores the grey colour and moves focus to the field that failed validation.
		if(errorFieldIndex == 1){
			passwordEdit.setTextColor(Color.rgb(122, 127, 129));
			passwordEdit.setHintTextColor(Color.rgb(122, 127, 129));
			passwordEdit.requestFocus();
		}else{
			captchaEdit.setTextColor(Color.rgb(122, 127, 129));
			captchaEdit.setHintTextColor(Color.rgb(122, 127, 129));
			captchaEdit.requestFocus();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {
		// The failing field turns orange while it shakes.
		if(errorFieldIndex == 1){
			passwordEdit.setTextColor(Color.rgb(250, 112, 44));
			passwordEdit.setHintTextColor(Color.rgb(250, 112, 44));
		}else{
			captchaEdit.setTextColor(Color.rgb(250, 112, 44));
			captchaEdit.setHintTextColor(Color.rgb(250, 112, 44));
		}
	}

	@Override
	public void onFinish(String method, int id, Object object) {
		super.onFinish(method, id, object);
		switch(id){
			// Both registration variants share this branch; a null body does nothing.
			case registerRequestId:
			case registerInviteRequestId:
				RegisterR body=(RegisterR) object;
				if(body!=null){
					WzUserInfo userInfo = new WzUserInfo();
					userInfo.m_userInfo = body.getUserinfo();
					userInfo.m_bIsLogin = true;
					userInfo.m_bIsAutoLogin = true;
					userInfo.m_userName = phone;
					// The stored password is the trimmed text as typed, not the MD5 value that was
					// sent.
					userInfo.m_password = passwordEdit.getText().toString().trim();
					userInfo.m_userInfo.setToken(body.getToken());
					UserManager.getInstance().saveCurrentUser(userInfo);
					Intent mainIntent=new Intent(SettingPasswordActivity.this,MainActivity.class);
					startActivity(mainIntent);
					finish();
					KeyboardUtils.hideKeyboard(SettingPasswordActivity.this);
				}
				break;
			case checkCodeRequestId:
			case checkCodeNewPhoneRequestId:
				GetCheckCodeR checkCodeBody = (GetCheckCodeR) object;
				// A non-empty validity time from the server replaces the countdown, e.g. "60"
				// gives 60 seconds; an empty one keeps the current value.
				if(!TextUtils.isEmpty(checkCodeBody.getValiditytime())){
					countdownSeconds=Integer.valueOf(checkCodeBody.getValiditytime());
				}
				ToastHelper.showToast(SettingPasswordActivity.this, checkCodeBody.getMsg(), Toast.LENGTH_SHORT);
				startCountdown();
				break;
			case changePasswordRequestId:
				showSuccessDialog();
				break;
		}
	}

	@Override
	public boolean onRequestErr(String method, int id, int errorCode,String errorMsg) {
		super.onRequestErr(method, id, errorCode, errorMsg);
		// Errors with code -11 show no toast, and false is returned for every error.
		if (errorCode != -11) {
			ToastHelper.showToast(SettingPasswordActivity.this, errorMsg, Toast.LENGTH_LONG);
		}
		return false;
	}

	//提交注册或者重置密码
	private void checkPermissionAndSubmit() {
		// 先获取权限
		String[] permission = new String[] {Manifest.permission.READ_PHONE_STATE};
		// A missing permission opens the permission screen with request code 11; onActivityResult
		// picks up the submission from there.
		if (PermissionHelper.hasMissingPermission(SettingPasswordActivity.this, permission)) {
			PermissionHelper.startPermissionActivity(SettingPasswordActivity.this, 11, 0, permission);
		}else{
			submitRequest();
		}
	}
	// 返回确认弹框
	private void confirmExit(){
		// With the countdown still running, the dialog warns that leaving means the code must be
		// fetched again.
		if(countdownSeconds==0){
			finish();
		}else{
			new StyledDialogBuilder(SettingPasswordActivity.this).build()
			.setTitle("确定要返回吗")
			.setMessage("返回后需要重新获取验证码")
			.setNegativeButton(getResources().getString(R.string.weizhi_commom_cancel_button_text), new SettingPasswordEmptyClickListener(this))
			.setPositiveButton("确定", new SettingPasswordCloseListener(this)).show();	
		}
	}
	// 验证输入框
	private boolean validateInput(){
		// Checks run in order: empty captcha (field 2), empty password (field 1), then a password
		// length of 6 to 11 inclusive, e.g. 5 characters fails and 6 passes. Only length is
		// checked here, and it is measured on the untrimmed text.
		try {
			String captcha=captchaEdit.getText().toString();
			String password=passwordEdit.getText().toString();
			if(TextUtils.isEmpty(captcha)){
				ToastHelper.showToast(SettingPasswordActivity.this, "请输入验证码", Toast.LENGTH_LONG);
				errorFieldIndex = 2;
				captchaEdit.startAnimation(shakeAnimation);
				return false;
			}else if(TextUtils.isEmpty(password)){
				ToastHelper.showToast(SettingPasswordActivity.this, "请输入密码", Toast.LENGTH_LONG);
				errorFieldIndex = 1;
				passwordEdit.startAnimation(shakeAnimation);
				return false;
			}else if(password.length()<6 || password.length()>11){
				ToastHelper.showToast(SettingPasswordActivity.this, "密码格式错误,请输入6至11位数字、字母及下划线的组合", Toast.LENGTH_LONG);
				errorFieldIndex = 1;
				passwordEdit.startAnimation(shakeAnimation);
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	/**
	 * Each call posts a new countdown task to the handler.
	 */
	private void startCountdown(){
		CheckCodeCountdown countdownTask=new CheckCodeCountdown(SettingPasswordActivity.this);
		handler.post(countdownTask);
	}
	private void submitRequest(){
		// Without a network, nothing is sent and no message is shown.
		if(NetworkUtils.isNetworkAvailable(context)){
			if(fromFlag!=0){
				ChangePasswordRequestBean body=new ChangePasswordRequestBean();
				body.mobile=phone;
				// The password is trimmed and then hashed with MD5 before it is sent.
				body.newpassword=Nativecore.MD5Encrypt(passwordEdit.getText().toString().trim());
				body.captcha=captcha;
				if(body.fillter().needSign){
					new ChangePasswordRequest(ServiceManager.getInstance().getRequestQueue(), 
							this, body, "changePassword", changePasswordRequestId);
				}
			}else{
				RegisterRequestBean body=new RegisterRequestBean();
				body.mobile=phone;
				body.password=Nativecore.MD5Encrypt(passwordEdit.getText().toString().trim());
				body.verifycode=captcha;
				body.deviceid= SystemUtils.getDeviceId2(SettingPasswordActivity.this);
				// The channel name comes from the app's manifest meta-data.
				body.marketname = Util.getMetaValue(this, "UMENG_CHANNEL");
				if(body.fillter().needSign){
					// A channel state of "0" sends a plain registration (id 222); any other state,
					// null included, sends the invite variant (id 333) with the code from the
					// Intent.
					if("0".equals(inviteState)){
						new RegisterRequest(ServiceManager.getInstance().getRequestQueue(), this, body, "register", registerRequestId,inviteState);
					}else{
						body.invitecode = inviteCode;
						new RegisterRequest(ServiceManager.getInstance().getRequestQueue(), this, body, "registerinvite", registerInviteRequestId,inviteState);
					}
				}
			}
		}
	}
	//返回事件处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled=false;
		// Back is consumed and routed through the same confirmation as the title back button.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			confirmExit();
			handled=true;
		}else{
			handled=super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	/**
	 * Confirms a successful password change in a custom dialog; its OK button gets a
	 * DialogConfirmListener that holds the dialog.
	 */
	public void showSuccessDialog(){
		View view=LayoutInflater.from(SettingPasswordActivity.this).inflate(R.layout.password_validity_layout, null);
		TextView dialogButton = (TextView) view.findViewById(R.id.ok_trip_dialog);
		TextView tv_dialogMessage = (TextView) view.findViewById(R.id.bold_dialog_message_text);
		tv_dialogMessage.setText(getResources().getString(R.string.password_modify_success));
		CustomViewDialog dialog=new CustomViewDialog(SettingPasswordActivity.this, 0, 0, view,R.style.DialogStyle);
		dialog.show();
		// This is set after show(), so a touch outside the dialog dismisses it.
		dialog.setCanceledOnTouchOutside(true);
		dialogButton.setOnClickListener(new DialogConfirmListener(this,dialog));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Submission is retried only if the permission screen left READ_PHONE_STATE granted.
		if (requestCode == 11) {
			if (!PermissionHelper.hasMissingPermission(SettingPasswordActivity.this, new String[] {Manifest.permission.READ_PHONE_STATE})) {
				submitRequest();
			}
		}else{
			// For any other request code, a RESULT_OK is passed on to the caller and the screen
			// closes.
			if (resultCode==RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
		}
	}
}
