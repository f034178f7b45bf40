/*
 * Offers two wallet entries: the change-password row opens pay-password verification titled with
 * the change-password text and arguments 1 and 4, and the second row opens the forget-pay-password
 * flow. Both go through the shared WalletNavigator, and this screen keeps no state of its own.
 */
package com.valvitec.consumer.wallet.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.wallet.WalletNavigator;

/**
 * 钱包的更多界面
 * 
 */
public class WalletMoreActivity extends BaseActivity implements View.OnClickListener{

	private TextView changePwdText;
	
	private TextView logoutText;
	
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup root,
			Bundle savedInstanceState) {
		return View.inflate(this, R.layout.yh_wallet_more_act, null);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText("更多");
		changePwdText = (TextView) getViewById(R.id.wallet_wallet_more_tv_changepwd);
		logoutText = (TextView) getViewById(R.id.wallet_wallet_more_quit);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setOnClickListener() {
		changePwdText.setOnClickListener(this);
		logoutText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only these two views get this listener, so no other ids reach this switch.
		switch(v.getId()){
		case R.id.wallet_wallet_more_tv_changepwd : 
			//修改密码
			WalletNavigator.getInstance().openVerifyPayPwd(this, "修改密码", 1, 4);
			break;
		case R.id.wallet_wallet_more_quit : 
			//忘记密码
			WalletNavigator.getInstance().openForgetPayPwd((Context) this);
			break;
		}
	}

}
