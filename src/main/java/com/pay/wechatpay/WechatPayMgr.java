/*
 * Builds a WeChat pay request from a server-issued prepay id and timestamp, signs it locally and
 * hands it to the IWXAPI that is created once per instance. Callers get the shared instance from
 * getInstance and then call pay. pay fills the PayReq, getSign builds the text to sign from those
 * fields plus KEY, and the upper-cased digest of that text becomes req.sign before sendReq.
 */
package com.pay.wechatpay;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Random;

public class WechatPayMgr {
	public final String WX_APPID = "YOUR_WX_APPID";// APPID
	public final String AppSecret = "YOUR_WX_APP_SECRET";
	public final String KEY = "YOUR_WX_PAY_KEY";

	private String MCHID = "YOUR_MCH_ID";

	public IWXAPI api = null;
	public static WechatPayMgr mInstance = null;

	/**
	 * The API object is built from the application context, so the context passed in is not the
	 * one that is kept.
	 */
	public WechatPayMgr(Context context) {
		api = WXAPIFactory
				.createWXAPI(context.getApplicationContext(), WX_APPID);
	}

	/**
	 * The context is used only on the first call. Later calls return the existing instance and
	 * ignore their argument.
	 */
	public static WechatPayMgr getInstance(Context context) {
		if (null == mInstance) {
			mInstance = new WechatPayMgr(context);
		}
		return mInstance;
	}

	public void pay(String prepayId, String timeStamp) {
		try {
			String nonceStr = getRandomStringByLength(32);
			PayReq req = new PayReq();
			req.appId = WX_APPID;
			req.partnerId = MCHID;
			req.prepayId = prepayId;
			req.nonceStr = nonceStr;
			req.timeStamp = timeStamp;
			req.packageValue = "Sign=WXPay";
			// The sign text lists the request fields by key in ascending order and ends with the
			// key, so the digest depends on that exact order and spelling.
			String strSign = getSign(req);
			req.sign = MD5.getMessageDigest(strSign.getBytes()).toUpperCase();
			api.sendReq(req);

		} catch (Exception e) {
			// Any exception stops the request from being sent. It is only logged, and the caller
			// gets no result.
			Log.e("PAY_GET", "异常：" + e.getMessage());
		}
	}

	// 生成签名
	private String getSign(final PayReq request) {
		String str = "appid=" + request.appId;
		str += "&noncestr=" + request.nonceStr;
		str += "&package=" + request.packageValue;
		str += "&partnerid=" + request.partnerId;
		str += "&prepayid=" + request.prepayId;
		str += "&timestamp=" + request.timeStamp;
		str += "&key=" + KEY;
		return str;
	}

	/**
	 * Each character is drawn from 36 lowercase letters and digits. A length of 0 or less skips
	 * the loop and returns an empty string.
	 */
	public static String getRandomStringByLength(int length) {
		String base = "abcdefghijklmnopqrstuvwxyz0123456789";
		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			int number = random.nextInt(base.length());
			sb.append(base.charAt(number));
		}
		return sb.toString();
	}
}
