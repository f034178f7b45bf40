/*
 * Signed parameter map for the gift-coin total request, carrying only the user id on top of the
 * base parameters.
 */
package com.valvitec.consumer.my.wallet.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 白拿币总数请求参数
 */
public class GiftsIntegralTotalRequestBean extends ParamEncoder {
	public String userid;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("userid", userid);
		// Signed last, over the base parameters plus userid.
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
