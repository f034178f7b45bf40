/*
 * Holds the user id and page for the attention-shop query and turns them into a signed parameter
 * map for FocusShopRequest.
 */
package com.valvitec.consumer.my.messages.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class FocusShopRequestBean extends ParamEncoder {

	public String userid;
	public String page;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();

		params.put("userid", userid);
		params.put("page", page);
		params.put("num", "20");
		// The signature is computed over the map as filled so far, so it must be the last entry
		// put.
		params.put("signature", computeSigInfo(params).getSignature());

		return params;
	}
}
