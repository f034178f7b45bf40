/*
 * Turns an Alipay result message into a toast and a pay status on the recharge screen, then has
 * the screen act on that status. Message 1 carries the raw result string, which Result parses.
 * Message 2 carries text appended to the error toast.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.widget.Toast;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.pay.alipay.Result;

/**
 * 支付宝支付结果处理
 *
 */
class PayResultHandler extends Handler {
	final PhoneRechargeActivity activity;

	PayResultHandler(PhoneRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
			case 1:
				// Only resultStatus is read from the parsed result.
				String resultStatus = new Result((String) msg.obj).resultStatus;

				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					ToastHelper.showToast(activity, activity.getResources().getString(R.string.success_operator), Toast.LENGTH_SHORT);
					// payStatus becomes 1 on success and 2 while the result is pending. Cancel and
					// every other failure both set 3 and differ only in the toast.
					activity.payStatus = 1;
				} else if (TextUtils.equals(resultStatus, "8000")) {
					// 支付结果处理中
					activity.payStatus = 2;
					ToastHelper.showToast(activity, activity.getResources().getString(R.string.pay_order_dealing), Toast.LENGTH_SHORT);
				} else if (TextUtils.equals(resultStatus, "6001")) {
					// 用户中途取消
					activity.payStatus = 3;
					ToastHelper.showToast(activity, activity.getResources().getString(R.string.pay_user_cancel), Toast.LENGTH_SHORT);
				} else {// 其他值判断为支付失败
					activity.payStatus = 3;
					ToastHelper.showToast(activity, activity.getResources().getString(R.string.payment_fail), Toast.LENGTH_SHORT);
				}
				break;
			// This case leaves payStatus unchanged, yet checkPayStatus still runs below.
			case 2:
				// 获取支付宝信息失败
				ToastHelper.showToast(activity, activity.getResources().getString(R.string.get_zfb_info_fail) + msg.obj, Toast.LENGTH_SHORT);
				break;
			default:
				break;
		}
		// This runs after every message, including unknown what values, so checkPayStatus sees
		// whatever payStatus currently holds.
		activity.checkPayStatus();
	}
}
