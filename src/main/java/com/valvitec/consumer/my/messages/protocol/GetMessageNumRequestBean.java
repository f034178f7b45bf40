/*
 * Carries the user id for the message-count request and builds the signed map that
 * GetMessageNumRequest posts.
 */
package com.valvitec.consumer.my.messages.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class GetMessageNumRequestBean extends ParamEncoder {

	public String userid;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();

		// A null userid is stored as a null value, which HashMap accepts.
		params.put("userid", userid);
		params.put("signature", computeSigInfo(params).getSignature());

		return params;
	}
}
