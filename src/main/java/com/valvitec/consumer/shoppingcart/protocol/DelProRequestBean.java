/*
 * Carries the user id and content for a cart-delete call and turns them into a signed parameter
 * map.
 */
package com.valvitec.consumer.shoppingcart.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 删除购物车Bean
 */

public class DelProRequestBean extends ParamEncoder {
	public String userid;
	public String content;

	@Override
	public SignedRequest fillter() {
		// Always reports needSign true, so no field is checked before sending.
		SignedRequest signedRequest = new SignedRequest(true, "", "");
		return signedRequest;

	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> mParams = createBaseParamsHashMap();
		mParams.put("userid", userid);
		mParams.put("content", content);
		// The signature is computed over the base params plus userid and content, before it is put
		// into the map.
		mParams.put("signature", computeSigInfo(mParams).getSignature());
		return mParams;
	}
}
