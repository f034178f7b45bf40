/*
 * Subclasses implement showMessage, which gets one call per what-1 message with status always 1.
 */
package com.valvitec.consumer.pay.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pay.alipay.Result;

/**
 * 把支付宝的结果（what 1，原始结果串）换成结果码交给showMessage
 */
public abstract class PaymentHandler extends Handler {
	protected final Context mContext;

	public PaymentHandler(Context ctx) {
		mContext = ctx;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		Result result = new Result((String) msg.obj);
		int code;
		try {
			// A status that is null or not an integer becomes RQF_FAIL, so showMessage always
			// receives a number.
			code = Integer.parseInt(result.resultStatus);
		} catch (NumberFormatException e) {
			code = AlixId.RQF_FAIL;
		}
		showMessage(code, msg.what, result.memo);
	}

	public abstract void showMessage(int resultCode, int status, String detail);
}
