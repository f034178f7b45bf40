/*
 * Builds the signed parameter map for ShopListRequest from userid alone.
 */
package com.valvitec.consumer.my.messages.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 收藏店铺的请求参数 userid
 */
public class ShopListRequestBean extends ParamEncoder {
	/** 用户id **/
	public String userid;

	/**
	 * No field is checked, so this always passes.
	 */
	public SignedRequest fillter() {
		SignedRequest cr = new SignedRequest(true, "", "");
		return cr;
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> map = createBaseParamsHashMap();
		map.put("userid", userid);
		// The signature is computed over the base parameters plus userid, so it must remain the
		// last entry put.
		map.put("signature", computeSigInfo(map).getSignature());
		return map;
	}
}
