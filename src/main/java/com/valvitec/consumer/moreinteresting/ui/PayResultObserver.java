/*
 * Receives the WeChat pay response from the pay notifier. It maps the error code to a toast and a
 * pay status on the recharge screen, then hands over to checkPayStatus.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.widget.Toast;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.valvitec.log.Logger;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.thirdparty.pay.PayNotifier;
import com.valvitec.thirdparty.pay.wechat.PayCallback;

/**
 * 微信支付结果处理
 *
 */
class PayResultObserver implements PayCallback {
	final PhoneRechargeActivity activity;

	PayResultObserver(PhoneRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object... result) {
		// The observer removes itself before reading the result, so each registration handles one
		// response. It must be registered again for the next payment.
		PayNotifier.getInstance().getObserverRegistry().unregisterObserver(this);
		// The first argument must be a BaseResp.
		BaseResp resp = (BaseResp) result[0];
		// 5 为微信支付结果
		if ( resp.getType() == 5 ) {
			Logger.info("onPayFinish, errCode = " + resp.errCode);
			if ( resp.errCode == 0 ) {
				ToastHelper.showToast(activity, activity.getResources().getString(R.string.success_operator), Toast.LENGTH_SHORT);
				activity.payStatus = 1;
			} else if ( resp.errCode == -1 ) {
				activity.payStatus = 3;
				ToastHelper.showToast(activity, activity.getResources().getString(R.string.payment_fail), Toast.LENGTH_SHORT);
			} else if ( resp.errCode == -2 ) {
				activity.payStatus = 3;
				ToastHelper.showToast(activity, activity.getResources().getString(R.string.pay_user_cancel), Toast.LENGTH_SHORT);
			}
		}
		activity.checkPayStatus();
	}
}
