/*
 * Checks and signs the user id and order number for the post-payment order info request.
 */
package com.valvitec.consumer.pay.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 付款成功页订单信息参数
 */
public class AfterBuysucessRequstBean extends ParamEncoder {
	public String userid;
	public String order_code; // 订单号

	@Override
	public SignedRequest fillter() {
		// userid is checked first, so when both values are missing the rejection names userid.
		if (TextUtils.isEmpty(userid)) {
			return new SignedRequest(false, "userid", "请先登录");
		}
		if (TextUtils.isEmpty(order_code)) {
			return new SignedRequest(false, "order_code", "没有订单号");
		}
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		// Null fields are simply left out, and the signature covers only the entries already in
		// the map.
		if (userid != null) {
			params.put("userid", userid);
		}
		if (order_code != null) {
			params.put("order_code", order_code);
		}
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
