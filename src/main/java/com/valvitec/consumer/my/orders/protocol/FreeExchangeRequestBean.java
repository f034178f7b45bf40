/*
 * Holds the user id, page and page size for the free-exchange list call and turns them into a
 * signed parameter map on top of the ParamEncoder base fields.
 */
package com.valvitec.consumer.my.orders.protocol;

import com.valvitec.shop.SigInfo;
import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class FreeExchangeRequestBean extends ParamEncoder{

	public String userid;
	public String page;
	public String num;
	
	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> paramsMap = this.createBaseParamsHashMap();
		paramsMap.put("userid", userid);
		paramsMap.put("page", page);
		paramsMap.put("num", num);
		SigInfo sigRequest =computeSigInfo(paramsMap);
	    // Put in after computeSigInfo, so the signature is not part of its own input.
	    paramsMap.put("signature", sigRequest.getSignature());
		return paramsMap;
	}
	
}
