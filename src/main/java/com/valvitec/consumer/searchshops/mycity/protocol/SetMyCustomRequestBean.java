/*
 * Holds the user id and keyword string for the custom-keyword update and turns them into a signed
 * parameter map on top of ParamEncoder's base parameters.
 */
package com.valvitec.consumer.searchshops.mycity.protocol;

import com.valvitec.shop.SigInfo;
import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class SetMyCustomRequestBean extends ParamEncoder {
	public SignedRequest fillter() {
		return new SignedRequest(true,"","");
	}

	/**
	 * 用户ID
	 */
	public String userid;
	/**
	 * 关键字串
	 */
	public String mykeywords;

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> tParamsMap = createBaseParamsHashMap();
		tParamsMap.put("userid", userid);
		tParamsMap.put("mykeywords", mykeywords);
		// The signature covers the map as it stands here, including userid and mykeywords; a field
		// put after this line would not be signed.
		SigInfo computeSigInfo = computeSigInfo(tParamsMap);
		String sig;
		sig = computeSigInfo.getSignature();
		tParamsMap.put("signature", sig);
		return tParamsMap;
	}
}
