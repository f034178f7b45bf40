/*
 * Signed parameter map for the notice address request: the base parameters plus userid, with the
 * signature added last over both.
 */
package com.valvitec.consumer.my.wallet.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 充值须知页地址请求参数
 */
public class PayNoticeRequestBean extends ParamEncoder {
	public String userid;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("userid", userid);
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
