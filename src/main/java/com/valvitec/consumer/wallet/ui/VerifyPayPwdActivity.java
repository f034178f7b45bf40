/*
 * Checks the wallet pay password typed into a PayPasswordView by sending it as the oldpwd field of
 * a VerifyPayPwdRequest with request code 8. The base activity's request callbacks drive the rest:
 * onStartRequest shows the loading dialog, onFinish stores the password field as the
 * WalletNavigator token and routes on the fromflag extra, and onRequestErr counts failures. From
 * the third failure on, it fixes a lock end time in the shared WalletNavigator and offers a
 * forgot-password dialog. Screens opened with request codes 9 or 10 close this one with RESULT_OK
 * when they return OK.
 */
package com.valvitec.consumer.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valvitec.log.Logger;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.nearby.qrcord.ui.dialog.LoadingDialog;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;
import com.valvitec.consumer.baseui.view.PayPasswordView;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.wallet.WalletNavigator;
import com.valvitec.consumer.wallet.protocol.VerifyPayPwdRequest;
import com.valvitec.consumer.wallet.protocol.VerifyPayPwdRequestBean;
import com.valvitec.integration.ServiceManager;

/**
 * 验证支付密码界面
 *
 */
public class VerifyPayPwdActivity extends BaseActivity {

	/**
	 * Shown by onStartRequest and dismissed by both onFinish and onRequestErr, so every request
	 * outcome hides it.
	 */
	private LoadingDialog loadingDialog;
	
	private PayPasswordView payPwdView;
	
	private String title;
	
	/**
	 * Incremented on each request error; below 3 a remaining-tries toast is shown, at 3 or more
	 * the lock dialog is shown instead.
	 */
	private int errorCount;
	
	/**
	 * Read from the fromflag extra, default 0: 4 opens pay-password setting, 5 returns RESULT_OK
	 * at once, and any other value opens add-bank-card.
	 */
	private int fromFlag;
	
	/**
	 * 此页面输入的密码
	 */
	String password;
	
	public final int requestCodeVerify = 12;
	/**
	 * Request codes for the bank-card and settings screens; onActivityResult finishes this screen
	 * with RESULT_OK when either returns OK.
	 */
	private final int requestCodeBind = 9;
	private final int requestCodeConfirm = 10; 
	
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup root,
			Bundle savedInstanceState) {
		return View.inflate(this, R.layout.yh_wallet_verify_paypwd_act, null);
	}

	@Override
	protected void initView() {
		title = getIntent().getStringExtra("title");
		loadingDialog = new LoadingDialog(this);
		m_TitleTxt.setText(title);
		fromFlag = getIntent().getIntExtra("fromflag", 0);
		payPwdView = (PayPasswordView) getViewById(R.id.add_bankcard_paywd);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setOnClickListener() {
		payPwdView.setOnFinishInput(new PasswordInputListener(this));
	}
	
	/**
	 * 忘记密码的弹框
	 */
	final void showForgetPwdDialog(){
		// Lock length is the navigator's end time minus start time in milliseconds, divided down
		// to minutes; the first lock sets end = start + 600000, giving 10, and a later error
		// 120000 ms on moves start forward, giving 8.
		String content = String.format(getString(R.string.pay_pwd_locked_message), (WalletNavigator.getInstance().endTime - WalletNavigator.getInstance().startTime)/1000/60);
		StyledDialogBuilder builder = new StyledDialogBuilder(this);
		builder.build().setMessage(content).setMessageGravityLeft()
		.setNegativeButton("取消", new CancelListener(this))
		.setPositiveButton("忘记密码", new ForgetPwdListener(this))
		.show();
	}
	
	/**
	 * 验证支付密码
	 * @param pwd	输入的支付密码
	 */
	final void verifyPayPwd(String pwd){
		VerifyPayPwdRequestBean bean = new VerifyPayPwdRequestBean();
		bean.oldpwd = pwd;
		
		// Empty action string and code 8; the outcome arrives through onStartRequest, onFinish or
		// onRequestErr below.
		new VerifyPayPwdRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "", 8).run();
	}

	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK keeps this screen open so the user can try again.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			//绑卡,并返回到余额提现页面
			case requestCodeBind:
				this.setResult(RESULT_OK);
				finish();
				break;
			case requestCodeConfirm:
				this.setResult(RESULT_OK);
				finish();
				break;
			}
		}
	}
	
	@Override
	public void onFinish(String action, int code, Object data) {
		super.onFinish(action, code, data);
		loadingDialog.dismiss();
		// Saved before routing so the bank-card binding screen can send it later as the password
		// field of its request.
		WalletNavigator.getInstance().token = password;
		payPwdView.clearPassword(false);
		// With 4 the settings screen is opened with requestCodeConfirm, so its OK result also
		// closes this screen through onActivityResult.
		if(fromFlag==4){
			WalletNavigator.getInstance().openSettingPayPwdWithFlag(this,requestCodeConfirm,fromFlag);
		}else if(fromFlag==5){
			this.setResult(RESULT_OK);
			finish();
		}else{
			//绑定银行卡
			WalletNavigator.getInstance().openAddBankCard((Context) this,requestCodeBind,fromFlag);
		}
	}
	
	@Override
	public boolean onRequestErr(String action, int code, int type, String msg) {
		errorCount++;
		
		// Built before the limit check, e.g. after the first error the text reports 3 - 1 = 2
		// tries left.
		String error = "输入密码错误，还能输入" + (3 - errorCount) + "次";
		// The start time moves on every error, which shortens the minutes shown in the lock
		// dialog.
		WalletNavigator.getInstance().startTime = System.currentTimeMillis();
		if(errorCount>=3){
			//计算延时时间
			if(WalletNavigator.getInstance().endTime==0){
				// Set only while it is still 0, so the 10*60*1000 ms window is measured from the
				// first lock and later errors do not extend it.
				WalletNavigator.getInstance().endTime = WalletNavigator.getInstance().startTime + 10*60*1000;
				Logger.info("end==>" + WalletNavigator.getInstance().endTime);
			}
			showForgetPwdDialog();
		}else{
			ToastHelper.showToast(this, error, Toast.LENGTH_SHORT);
		}
		// Both branches clear the input and hide the loading dialog so the user can type again.
		payPwdView.clearPassword(false);
		loadingDialog.dismiss();
		return super.onRequestErr(action, code, type, msg);
	}
	
	@Override
	public void onStartRequest(String action, int code) {
		loadingDialog.show();
	}


}
