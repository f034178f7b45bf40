/*
 * Shows the activity's wait dialog when the recharge button is clicked; the click does nothing
 * else.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.view.View;

/**
 * 手机号码充值按钮监听
 */
class PhoneRechargeButtonClickListener implements View.OnClickListener {
	final PhoneRechargeActivity activity;

	PhoneRechargeButtonClickListener(PhoneRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showWaitDialog();
	}

}
