/*
 * Builds the signed parameter map for a keyword-tips request: the base parameters plus q, then a
 * signature computed over that map. A null q is put as a null value.
 */
package com.valvitec.consumer.searchcommodity.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class TipsWordRequestBean extends ParamEncoder{
	public String q;
	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> paramMap = createBaseParamsHashMap();
		paramMap.put("q", q);
		
		paramMap.put("signature", computeSigInfo(paramMap).getSignature());

		return paramMap;
	}

	
}
