/*
 * Provides the user id for MyTotalNumRequest and produces the signed parameters it posts.
 */
package com.valvitec.consumer.my.messages.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class MyTotalNumRequestBean extends ParamEncoder {

	public String userid;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();

		params.put("userid", userid);
		// The signature is computed after userid is put, so it covers it; a new map is built on
		// each call.
		params.put("signature", computeSigInfo(params).getSignature());

		return params;
	}
}
