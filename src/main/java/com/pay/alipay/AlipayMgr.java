/*
 * Builds an order string from the fixed partner and seller fields plus the caller's subject, body,
 * price, trade number and notify URL. It then runs the Alipay PayTask on a new thread and posts
 * the raw result string to the caller's Handler. The caller tells this message apart by what equal
 * to SDK_PAY_FLAG and can parse its obj with Result.
 */
package com.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 拉起支付宝支付，结果以 what=1 的消息交给调用方的Handler
 */
public class AlipayMgr {
	/**
	 * Value put in Message.what so the caller's handleMessage can recognise a pay result.
	 */
	public static final int SDK_PAY_FLAG = 1;
	// 商户PID
	public final String PARTNER = "YOUR_ALIPAY_PARTNER";
	// 商户收款账号
	public final String SELLER = "YOUR_ALIPAY_SELLER";

	/**
	 * Created lazily by the synchronized getInstance, so concurrent first calls still share one
	 * instance.
	 */
	private static AlipayMgr mInstance = null;

	public static synchronized AlipayMgr getInstance() {
		if (null == mInstance) {
			mInstance = new AlipayMgr();
		}
		return mInstance;
	}

	public void pay(final Activity activity, final Handler handler, String subject, String body, String price,
			String tradeNo, String notifyUrl) {
		final String orderInfo = getOrderInfo(subject, body, price, tradeNo, notifyUrl);
		// The pay call runs on this new thread instead of the caller's, and its result reaches the
		// caller only through the Handler.
		new Thread() {
			@Override
			public void run() {
				// 调用支付接口，获取支付结果
				String result = new PayTask(activity).pay(orderInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}.start();
	}

	// 创建订单信息
	private String getOrderInfo(String subject, String body, String price, String tradeNo, String notifyUrl) {
		String orderInfo = "partner=\"" + PARTNER + "\"";
		orderInfo += "&seller_id=\"" + SELLER + "\"";
		orderInfo += "&out_trade_no=\"" + tradeNo + "\"";
		orderInfo += "&subject=\"" + subject + "\"";
		orderInfo += "&body=\"" + body + "\"";
		orderInfo += "&total_fee=\"" + price + "\"";
		orderInfo += "&notify_url=\"" + notifyUrl + "\"";
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		return orderInfo;
	}
}
