/*
 * Resets the pay password by sending the user through the add-bank-card flow with fromflag 3. When
 * that flow ends with RESULT_OK, this screen returns RESULT_OK and closes, so the caller learns
 * that the reset went through; any other outcome keeps the user here.
 */
package com.valvitec.consumer.wallet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.wallet.WalletNavigator;

/**
 * 忘记支付密码：重新验证一张银行卡（卡号、持卡人信息、短信验证码）后设置新的支付密码
 */
public class ForgetPayPwdActivity extends BaseActivity implements View.OnClickListener {
	private final int requestCodeReset = 1;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wallet_forget_paypwd, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText("忘记支付密码");
		m_TitleOptionLayout.setVisibility(View.GONE);
	}

	@Override
	protected void setOnClickListener() {
		((Button) getViewById(R.id.wallet_forget_verify)).setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {
		// fromflag 3：验证码校验后去设置支付密码
		WalletNavigator.getInstance().openAddBankCard(this, requestCodeReset, 3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled flow leaves this screen open so the user can start again.
		if (requestCode == requestCodeReset && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
