/*
 * Confirms the bank-card phone number by SMS code during bank-card binding, using the card holder
 * data, RetInfo and flags passed in the intent. A CountdownTask posted on a Handler limits
 * resending; a resend sends WalletIndauthRequest (code 10), whose success replaces retInfo and
 * smsCode and restarts the countdown. Confirm either binds the card directly with
 * BindBankCardRequest (code 11) or opens pay-password setting with request code 12, whose result
 * this screen forwards. Card number, ID number and name are encrypted through DesUtil with a seed
 * built from the same timestamp sent as curtime.
 */
package com.valvitec.consumer.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.log.Logger;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.nearby.qrcord.ui.dialog.LoadingDialog;
import com.valvitec.consumer.baseutils.DesUtil;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.wallet.WalletNavigator;
import com.valvitec.consumer.wallet.bean.BankcardUserInfo;
import com.valvitec.consumer.wallet.bean.RetInfo;
import com.valvitec.consumer.wallet.bean.RetInfoR;
import com.valvitec.consumer.wallet.protocol.BindBankCardRequest;
import com.valvitec.consumer.wallet.protocol.BindBankCardRequestBean;
import com.valvitec.consumer.wallet.protocol.WalletIndauthRequest;
import com.valvitec.consumer.wallet.protocol.WalletIndauthRequestBean;
import com.valvitec.integration.ServiceManager;

/**
 * 验证身份 —— 输入验证码界面
 */
public class VerifyPhoneNumActivity extends BaseActivity implements View.OnClickListener{
	private LoadingDialog loadingDialog;
	private BankcardUserInfo bankcardUserInfo;
	private RetInfo retInfo;
	private int fromFlag;
	private boolean isRebindCard;
	private String bankCardName;
	private String smsCode;
	
	
	private TextView phoneText;
	private EditText validCodeInput;
	TextView resendCodeText;
	Button confirmButton;
	
	/**
	 * All countdown tasks run on this handler; removeCallbacksAndMessages(null) stops them before
	 * the screen is left.
	 */
	Handler handler = new Handler();
	/**
	 * countdownRemaining equal to countdownSeconds means resend is allowed; onActivityResult
	 * resets it to that value before reposting a task.
	 */
	int countdownSeconds = 120;
	int countdownRemaining = 120;
	
    private void startCountdown(){
    	// A new task is posted at once, without resetting countdownRemaining.
    	CountdownTask countdownTask = new CountdownTask(this);
    	handler.post(countdownTask);
    }
    
    /**
     * 绑定银行卡
     */
	private void bindBankCard() {
		BindBankCardRequestBean bean = new BindBankCardRequestBean();
		bean.curtime = System.currentTimeMillis() + "";

		// The seed joins the prefix with the exact curtime sent in the request, so each request
		// uses its own seed.
		String seed = "KEY_PREFIX_PLACEHOLDER" + bean.curtime;
		try {
			// If an encrypt call throws, the catch only prints the trace and the request below is
			// still sent with the fields set so far.
			bean.bankno = DesUtil.encrypt(seed,	bankcardUserInfo.bankcardcode);
			bean.phoneno = bankcardUserInfo.bankcardPhone;
			bean.validCode = validCodeInput.getText().toString().trim();
			bean.bill99token = retInfo.bill99token;
			bean.externalRefNumber = retInfo.externalRefNumber;
			bean.bank_head_name = bankcardUserInfo.cardtypeInfo.bankheadname;
			bean.bankId = bankcardUserInfo.cardtypeInfo.bankId;
			// Token written by VerifyPayPwdActivity.onFinish after the pay password was verified.
			bean.password = WalletNavigator.getInstance().token;

			bean.idcard = DesUtil.encrypt(seed, bankcardUserInfo.idCardNum);
			bean.realname = DesUtil.encrypt(seed,bankcardUserInfo.bankcardUsername);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Code 11 selects the bind branch in onFinish.
		new BindBankCardRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "", 11).run();
	}
	
    /**
     * 请求身份验证
     */
    private void requestIndauth(){
    	WalletIndauthRequestBean bean = new WalletIndauthRequestBean();
    	bean.curtime = System.currentTimeMillis() + "";
    	String seed = "KEY_PREFIX_PLACEHOLDER" + bean.curtime;
    	try {
			bean.phoneno = bankcardUserInfo.bankcardPhone;
			//再次绑卡进行判断使用
			if (isRebindCard) {
				bean.flag = "1";
				bean.bankname = bankCardName;
				
				Logger.info("再次绑卡银行卡名称==>" + bankCardName);
			}
			bean.realname = DesUtil.encrypt(seed, bankcardUserInfo.bankcardUsername);
			bean.bankno = DesUtil.encrypt(seed, bankcardUserInfo.bankcardcode);
			bean.idcard = DesUtil.encrypt(seed, bankcardUserInfo.idCardNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	// Code 10 selects the branch in onFinish that stores the new retInfo and smsCode.
    	new WalletIndauthRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "indauth",10).run();
    }
	
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup root,
			Bundle savedInstanceState) {
		return View.inflate(this, R.layout.yh_wallet_verify_phonenum_act, null);
	}

	@Override
	protected void initView() {
		// Reads all intent extras first because processLogic and the click handlers rely on them;
		// the resend countdown starts at the end of this method.
		m_TitleTxt.setText("验证手机号");
		loadingDialog = new LoadingDialog(this);
		bankcardUserInfo = (BankcardUserInfo) getIntent().getSerializableExtra("bankcard_userinfo");
		retInfo = (RetInfo) getIntent().getSerializableExtra("retinfo");
		fromFlag = getIntent().getIntExtra("fromflag", 0);
		isRebindCard = getIntent().getBooleanExtra("isrebindcard", false);
		bankCardName = getIntent().getStringExtra("bankcardname");
		// On rebind, this code is compared locally against the user's input on confirm.
		smsCode = getIntent().getStringExtra("smscode");
		Logger.info("==>是否再次绑卡==" + isRebindCard);
		
		validCodeInput = (EditText) getViewById(R.id.importcard_phonenum_input);
		resendCodeText = (TextView) getViewById(R.id.importcard_phonenum_tv_resend);
		confirmButton = (Button) getViewById(R.id.importcard_phonenum_btn_confirm);
		phoneText = (TextView) getViewById(R.id.importcard_phonenum_msg);
		//启动重发验证码倒计时
		startCountdown();
	}

	@Override
	protected void processLogic() {
		// Masks only an exactly 11-character number, e.g. 12345678901 becomes 123****8901 followed
		// by a comma; any other length leaves the layout's own text.
		if(bankcardUserInfo.bankcardPhone.length()==11){
			phoneText.setText(bankcardUserInfo.bankcardPhone.substring(0, 3)+"****"+bankcardUserInfo.bankcardPhone.substring(7,11)+"，");	
		}
	}

	@Override
	protected void setOnClickListener() {
		resendCodeText.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		m_TitleBackLayout.setOnClickListener(this);
		//输入框变化监听
		SmsCodeWatcher smsCodeWatcher = new SmsCodeWatcher(this);
		validCodeInput.addTextChangedListener(smsCodeWatcher);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK from the settings screen is passed on with its data, while result code 1
		// resets the countdown and starts it again.
		if(requestCode==12&&resultCode==RESULT_OK){
			setResult(RESULT_OK, data);
			finish();
		}else if(requestCode==12&&resultCode==1){
			//重新开始倒计时
			countdownRemaining = countdownSeconds;
	    	CountdownTask countdownTask = new CountdownTask(this);
	    	handler.post(countdownTask);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Stops the countdown and still reports RESULT_OK to the caller when the user backs out.
		handler.removeCallbacksAndMessages(null);
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back_layout : 
			handler.removeCallbacksAndMessages(null);
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.importcard_phonenum_tv_resend : 
			// Resend is ignored while the countdown is running.
			if(countdownRemaining == countdownSeconds){
				requestIndauth();
			}
			break;
		case R.id.importcard_phonenum_btn_confirm :
			// Binds directly only when the navigator money value is "1" and fromFlag is not 3;
			// otherwise the SMS code goes to the pay-password settings screen.
			if ("1".equals(WalletNavigator.getInstance().money)&& fromFlag != 3) {
				// 绑卡
				bindBankCard();
			} else {
				// 验证码校验
				if(isRebindCard&&smsCode!=null){
					// On rebind with a stored code, only an exact match opens settings; a mismatch
					// shows a toast and keeps the countdown running.
					if(smsCode.equals(validCodeInput.getText().toString())){
						WalletNavigator.getInstance().openSettingPayPwd(this,
								bankcardUserInfo, retInfo,smsCode,validCodeInput
										.getText().toString(),
								12, fromFlag, isRebindCard);
						handler.removeCallbacksAndMessages(null);
					}else{
						ToastHelper.showToast(this, "验证码不正确，请重新输入", Toast.LENGTH_SHORT);
					}
				}else{
					// Without a stored code the typed code is passed on unchecked, together with
					// smsCode.
					WalletNavigator.getInstance().openSettingPayPwd(this,
							bankcardUserInfo, retInfo,smsCode,validCodeInput
									.getText().toString(),
							12, fromFlag, isRebindCard);
					handler.removeCallbacksAndMessages(null);
				}
			}
			break;
		}
	}

	@Override
	public void onFinish(String action, int code, Object data) {
		super.onFinish(action, code, data);
		loadingDialog.dismiss();
		switch(code){
		case 11 : 
			// From fromFlag 0 the withdrawals screen is opened before this screen finishes.
			if (fromFlag == 0) {
				WalletNavigator.getInstance().openBalanceWithdrawals((Context) this, 12);
			}
			ToastHelper.showToast(this, "绑卡成功", Toast.LENGTH_SHORT);
			setResult(RESULT_OK);
			handler.removeCallbacksAndMessages(null);
			finish();
			break;
		case 10 : 
			//重新获取验证码
			RetInfoR retInfoR = (RetInfoR) data;
			if (retInfoR != null) {
				// A response code other than 1 shows the server message and leaves retInfo,
				// smsCode and the countdown unchanged.
				if (retInfoR.getCode() != 1) {
					ToastHelper.showToast(this, retInfoR.getMsg(), Toast.LENGTH_SHORT);
				} else {
					this.retInfo = retInfoR.retinfo;
					//提取保存当前的验证码，再次验证时使用,重新绑卡
					smsCode = retInfoR.smsCode;
					//重新启动定时发送验证码倒计时
					startCountdown();
					ToastHelper.showToast(this,"重新获取验证码成功", Toast.LENGTH_SHORT);
				}
			}
			break;
			
		}
	}
	
	@Override
	public void onStartRequest(String action, int code) {
		loadingDialog.show();
	}
	
	@Override
	public boolean onRequestErr(String action, int code, int type, String msg) {
		loadingDialog.dismiss();
		// Errors of type -11 show no toast, and the message T6 is shown as the wrong-code text.
		if(type!=-11){
			if("T6".equals(msg)){
				ToastHelper.showToast(this, "验证码不正确，请重新输入",
						Toast.LENGTH_SHORT);
			}else{
				ToastHelper.showToast(this,msg, Toast.LENGTH_SHORT);
			}
		}
		return super.onRequestErr(action, code, type, msg);
	}
}
