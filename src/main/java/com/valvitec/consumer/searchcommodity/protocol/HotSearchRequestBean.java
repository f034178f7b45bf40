/*
 * Builds the signed parameter map for the hot-word call from the base parameters plus the page
 * number, signed last.
 */
package com.valvitec.consumer.searchcommodity.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 热词
 * 
 */
public class HotSearchRequestBean extends ParamEncoder {

	public int page;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");

	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> hashMap = createBaseParamsHashMap();

		// The int page becomes a decimal string; it is 0 unless a caller sets it.
		hashMap.put("page", page + "");
		hashMap.put("signature", computeSigInfo(hashMap).getSignature());
		return hashMap;
	}

}
