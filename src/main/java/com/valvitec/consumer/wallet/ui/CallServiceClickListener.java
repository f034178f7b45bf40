/*
 * Opens the phone dialer with a tel: URI built from AppConfig's getPushToken value; ACTION_DIAL
 * only fills in the number, and the user still places the call.
 */
package com.valvitec.consumer.wallet.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valvitec.consumer.mainui.AppConfig;

/**
 * 冻结提示弹框的拨打客服：打开拨号盘，号码为服务端下发的客服电话
 */
class CallServiceClickListener implements View.OnClickListener {
	final WalletActivity activity;

	CallServiceClickListener(WalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppConfig.getInstance().getPushToken())));
	}
}
