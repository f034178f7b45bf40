/*
 * Carries the user id for the agree call and builds the signed parameter map that UserAgreeRequest
 * sends.
 */
package com.valvitec.game.protocol;

import com.valvitec.shop.SignedRequest;
import com.valvitec.shop.ParamEncoder;

import java.util.HashMap;

public class UserAgreeRequestBean extends ParamEncoder {

	public String userid ;

	
	/**
	 * Only userid is named in the SignedRequest rule.
	 */
	public SignedRequest fillter() {
		SignedRequest r = new SignedRequest(true ,"userid", "用户id不能为空"); 
		return r;
	}
	
	
	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> mapParams = createBaseParamsHashMap();
		mapParams.put("userid", userid);
		// The signature covers the base parameters and userid, so it is added only after both are
		// in.
		mapParams.put("signature", computeSigInfo(mapParams).getSignature());
		return mapParams;
	}
	
}
