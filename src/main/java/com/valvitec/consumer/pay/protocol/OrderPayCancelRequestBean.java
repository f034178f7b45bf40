/*
 * Builds the signed parameters for cancelling an order payment: the base parameters, then orderid
 * and redpaperlockednumber when non-null, then a signature.
 */
package com.valvitec.consumer.pay.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 取消支付释放红包参数
 */
public class OrderPayCancelRequestBean extends ParamEncoder {
	public String orderid; // 交易号
	public String redpaperlockednumber;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		if (orderid != null) {
			params.put("orderid", orderid);
		}
		if (redpaperlockednumber != null) {
			params.put("redpaperlockednumber", redpaperlockednumber);
		}
		// The signature is computed over the map as filled so far, so a null field is neither sent
		// nor signed.
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
