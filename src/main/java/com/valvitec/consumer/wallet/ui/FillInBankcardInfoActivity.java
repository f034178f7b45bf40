/*
 * Collects the cardholder's name, ID number and phone for an already chosen card, sends them for
 * identity checking, then opens SMS verification with the returned code data. info arrives in the
 * intent and is filled in here before being forwarded, so the next screen gets the completed
 * fields. fromFlag and isRebindCard are only passed along, except that rebinding also adds a flag
 * and the bank name to the request. A RESULT_OK from verification is passed back up unchanged.
 */
package com.valvitec.consumer.wallet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.DesUtil;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.wallet.WalletNavigator;
import com.valvitec.consumer.wallet.bean.BankcardUserInfo;
import com.valvitec.consumer.wallet.bean.RetInfoR;
import com.valvitec.consumer.wallet.protocol.WalletIndauthRequest;
import com.valvitec.consumer.wallet.protocol.WalletIndauthRequestBean;
import com.valvitec.integration.ServiceManager;

/**
 * 填写持卡人信息（姓名、身份证号、预留手机号），身份验证后去输入短信验证码。
 * 额外参数同添加银行卡，"bankcard_userinfo"带卡号和所属银行
 */
public class FillInBankcardInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Result code for the SMS verification screen.
	 */
	private final int requestCodeVerify = 1;

	private TextView bankText;
	private EditText nameInput;
	private EditText idCardInput;
	private EditText phoneInput;
	private Button nextButton;
	private BankcardUserInfo info;
	private int fromFlag;
	private boolean isRebindCard;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wallet_fill_bankcard, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText("填写银行卡信息");
		m_TitleOptionLayout.setVisibility(View.GONE);
		info = (BankcardUserInfo) getIntent().getSerializableExtra("bankcard_userinfo");
		fromFlag = getIntent().getIntExtra("fromflag", 0);
		isRebindCard = getIntent().getBooleanExtra("isrebindcard", false);
		bankText = (TextView) getViewById(R.id.wallet_fill_bank);
		nameInput = (EditText) getViewById(R.id.wallet_fill_name);
		idCardInput = (EditText) getViewById(R.id.wallet_fill_idcard);
		phoneInput = (EditText) getViewById(R.id.wallet_fill_phone);
		nextButton = (Button) getViewById(R.id.wallet_fill_next);
		// The bank name is shown only when the card type is known; otherwise the label keeps its
		// layout text.
		if (info != null && info.cardtypeInfo != null)
			bankText.setText(info.cardtypeInfo.bankheadname);
	}

	@Override
	protected void setOnClickListener() {
		nextButton.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {
		String name = nameInput.getText().toString().trim();
		String idCard = idCardInput.getText().toString().trim();
		String phone = phoneInput.getText().toString().trim();
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
			ToastHelper.showToast(this, "请填写持卡人姓名和身份证号", Toast.LENGTH_SHORT);
			return;
		}
		// Only the length is checked, so any 11 characters pass; the ID number gets no format
		// check at all.
		if (phone.length() != 11) {
			ToastHelper.showToast(this, "请输入正确的手机号码", Toast.LENGTH_SHORT);
			return;
		}
		// Written into info before the request so that onFinish can forward the filled-in object.
		info.bankcardUsername = name;
		info.idCardNum = idCard;
		info.bankcardPhone = phone;
		WalletIndauthRequestBean bean = new WalletIndauthRequestBean();
		bean.curtime = System.currentTimeMillis() + "";
		// The key text ends with the same curtime string that the request carries, so each
		// request's encryption depends on its own timestamp.
		String seed = "KEY_PREFIX_PLACEHOLDER" + bean.curtime;
		// The phone number is sent as plain text, while the name, card number and ID number are
		// encrypted with DesUtil below.
		bean.phoneno = phone;
		if (isRebindCard) {
			bean.flag = "1";
			bean.bankname = info.cardtypeInfo == null ? "" : info.cardtypeInfo.bankheadname;
		}
		bean.realname = DesUtil.encrypt(seed, name);
		bean.bankno = DesUtil.encrypt(seed, info.bankcardcode);
		bean.idcard = DesUtil.encrypt(seed, idCard);
		new WalletIndauthRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "indauth", 1).run();
	}

	@Override
	public void onFinish(String tag, int code, Object data) {
		super.onFinish(tag, code, data);
		RetInfoR result = (RetInfoR) data;
		// Forwards the server's smsCode and retinfo together with the card number and the flags
		// received at start.
		WalletNavigator.getInstance().openVerifyPhoneNum(this, requestCodeVerify, info, result.smsCode, result.retinfo,
				info.bankcardcode, fromFlag, isRebindCard);
	}

	@Override
	public boolean onRequestErr(String tag, int code, int type, String msg) {
		super.onRequestErr(tag, code, type, msg);
		if (type != -11)
			ToastHelper.showToast(this, msg, Toast.LENGTH_SHORT);
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == requestCodeVerify && resultCode == RESULT_OK) {
			// Passes the verification result data up, so the screen that opened this one receives
			// it.
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
