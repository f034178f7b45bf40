/*
 * Builds the signed parameter map for a cart-list request, holding only the user id; fillter
 * returns a fixed SignedRequest that callers check before sending.
 */
package com.valvitec.consumer.shoppingcart.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class ShoppingCartRequestBean extends ParamEncoder {
	public String userid;

	public SignedRequest fillter() {
		SignedRequest sreq = new SignedRequest(true, "", "");

		return sreq;
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("userid", userid);
		// The signature is taken over the base params plus userid, then stored in the same map.
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
