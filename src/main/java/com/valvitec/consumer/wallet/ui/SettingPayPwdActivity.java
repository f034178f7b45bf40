/*
 * Sets a six-digit pay password, either changing it (fromflag 4, request 1) or binding a card
 * together with the new password (request 2). Both paths share onFinish, which saves the typed
 * password into WalletNavigator.token, sets its money field to "1" and closes with RESULT_OK. The
 * success toast is chosen by request code.
 */
package com.valvitec.consumer.wallet.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.DesUtil;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.wallet.WalletNavigator;
import com.valvitec.consumer.wallet.bean.BankcardUserInfo;
import com.valvitec.consumer.wallet.bean.RetInfo;
import com.valvitec.consumer.wallet.protocol.BindBankCardRequest;
import com.valvitec.consumer.wallet.protocol.BindBankCardRequestBean;
import com.valvitec.consumer.wallet.protocol.ModifyPayPwdRequest;
import com.valvitec.consumer.wallet.protocol.ModifyPayPwdRequestBean;
import com.valvitec.integration.ServiceManager;

/**
 * 设置支付密码（6位数字，输两次）。"fromflag"为4时是修改密码：以已验证的旧密码改为新密码；
 * 否则随绑卡一起设置："bankcarduserinfo"、"retinfo"和"verifyCode"为绑卡所需。成功后以RESULT_OK返回
 */
public class SettingPayPwdActivity extends BaseActivity implements View.OnClickListener {
	private EditText passwordInput;
	private EditText confirmInput;
	private Button submitButton;
	private int fromFlag;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wallet_setting_paypwd, container, false);
	}

	@Override
	protected void initView() {
		fromFlag = getIntent().getIntExtra("fromflag", 0);
		m_TitleTxt.setText(fromFlag == 4 ? "修改支付密码" : "设置支付密码");
		m_TitleOptionLayout.setVisibility(View.GONE);
		passwordInput = (EditText) getViewById(R.id.wallet_paypwd_input);
		confirmInput = (EditText) getViewById(R.id.wallet_paypwd_confirm);
		submitButton = (Button) getViewById(R.id.wallet_paypwd_submit);
	}

	@Override
	protected void setOnClickListener() {
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {
		String password = passwordInput.getText().toString();
		// matches needs the whole string to be six ASCII digits, so "12345", "1234567" and
		// "12345a" all fail; the input is not trimmed, so a trailing space also fails.
		if (!password.matches("\\d{6}")) {
			ToastHelper.showToast(this, "支付密码为6位数字", Toast.LENGTH_SHORT);
			return;
		}
		if (!password.equals(confirmInput.getText().toString())) {
			ToastHelper.showToast(this, "两次输入的密码不一致", Toast.LENGTH_SHORT);
			return;
		}
		if (fromFlag == 4) {
			ModifyPayPwdRequestBean bean = new ModifyPayPwdRequestBean();
			// The old password is the value an earlier verification left in the navigator's token.
			bean.oldpwd = WalletNavigator.getInstance().token;
			bean.newpwd = password;
			new ModifyPayPwdRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "modifypwd", 1).run();
			return;
		}
		// These extras are read only on the bind path; the modify path needs none of them.
		BankcardUserInfo info = (BankcardUserInfo) getIntent().getSerializableExtra("bankcarduserinfo");
		RetInfo retInfo = (RetInfo) getIntent().getSerializableExtra("retinfo");
		BindBankCardRequestBean bean = new BindBankCardRequestBean();
		bean.curtime = System.currentTimeMillis() + "";
		// Same key scheme as the identity check: the key text ends with this request's curtime.
		String seed = "KEY_PREFIX_PLACEHOLDER" + bean.curtime;
		bean.bankno = DesUtil.encrypt(seed, info.bankcardcode);
		bean.phoneno = info.bankcardPhone;
		bean.validCode = getIntent().getStringExtra("verifyCode");
		// retinfo and the card type are optional; when they are missing, their bean fields stay
		// unset.
		if (retInfo != null) {
			bean.bill99token = retInfo.bill99token;
			bean.externalRefNumber = retInfo.externalRefNumber;
		}
		if (info.cardtypeInfo != null) {
			bean.bank_head_name = info.cardtypeInfo.bankheadname;
			bean.bankId = info.cardtypeInfo.bankId;
		}
		bean.password = password;
		bean.idcard = DesUtil.encrypt(seed, info.idCardNum);
		bean.realname = DesUtil.encrypt(seed, info.bankcardUsername);
		new BindBankCardRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "bindcard", 2).run();
	}

	@Override
	public void onFinish(String tag, int code, Object data) {
		super.onFinish(tag, code, data);
		// The password is read back from the input at completion, so the stored value is the one
		// just validated and sent, as long as the field was not edited during the request.
		WalletNavigator.getInstance().token = passwordInput.getText().toString();
		WalletNavigator.getInstance().money = "1";
		ToastHelper.showToast(this, code == 1 ? "支付密码修改成功" : "绑卡成功", Toast.LENGTH_SHORT);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public boolean onRequestErr(String tag, int code, int type, String msg) {
		super.onRequestErr(tag, code, type, msg);
		if (type != -11)
			ToastHelper.showToast(this, "T6".equals(msg) ? "验证码不正确，请重新输入" : msg, Toast.LENGTH_SHORT);
		return false;
	}
}
