/*
 * Builds the signed parameter map for the list query. It starts from ParamEncoder's base map, adds
 * userid, num and page, and then adds a signature computed over those entries, so the signature is
 * not part of its own input. FavoriteCommodityRequest uses the result for both the JSON body and
 * the logged URL.
 */
package com.valvitec.consumer.my.favoritecommodity.protocol;

import com.valvitec.shop.SigInfo;
import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class FavoriteCommodityRequestBean extends ParamEncoder{
	public String userid;
	public String num;
	public String page;
	
	
	public SignedRequest fillter() {
		return new SignedRequest(true,"","");
	}
	
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> requestParameter = super.createBaseParamsHashMap();
		
		requestParameter.put("userid", userid);
		requestParameter.put("num", num);
		requestParameter.put("page", page);
		SigInfo sign = computeSigInfo(requestParameter);
		requestParameter.put("signature",
				sign.getSignature());
		return requestParameter;
	}
	
}
