/*
 * Builds the signed parameter map for a coin transfer: the base parameters plus username and
 * give_money, then a signature over them.
 */
package com.valvitec.consumer.my.wallet.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 转赠白拿币请求参数：username为对方手机号，give_money为转赠数额
 */
public class GiveToChangeRequestBean extends ParamEncoder {
	public String username;
	public String give_money;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("username", username);
		params.put("give_money", give_money);
		// The signature string is taken from the map as it stands here, so every parameter must be
		// put before this line to be covered.
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
