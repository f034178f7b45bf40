/*
 * Builds the signed parameter map for the spike purchase check: the base parameters, then each
 * non-null field under its own name, then a signature over that map. fillter() accepts any field
 * state.
 */
package com.valvitec.consumer.commodity.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 抢购下单前检查参数
 */
public class BuyspikeProductRequestBean extends ParamEncoder {
	public String userid;
	public String orderlat; // 收货地址纬度
	public String orderlon;
	public String spikeid;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		if (userid != null) {
			params.put("userid", userid);
		}
		if (orderlat != null) {
			params.put("orderlat", orderlat);
		}
		if (orderlon != null) {
			params.put("orderlon", orderlon);
		}
		if (spikeid != null) {
			params.put("spikeid", spikeid);
		}
		// The signature is computed before its own key is added, so it covers every other
		// parameter; empty strings are still sent and signed, since only null is skipped.
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
