/*
 * Builds the signed parameter map for fetching a user's custom data: base parameters and userid,
 * then a signature computed from the map as filled so far.
 */
package com.valvitec.consumer.searchshops.mycity.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class GetMyCustomRequestBean extends ParamEncoder {
	
	public String userid;

	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String , String> getParamsHashMap() {
		HashMap<String, String> prm = createBaseParamsHashMap();
		prm.put("userid", userid);
		prm.put("signature", computeSigInfo(prm).getSignature());
		return prm;
	}
}
