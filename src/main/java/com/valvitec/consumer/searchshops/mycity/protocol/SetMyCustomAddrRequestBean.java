/*
 * Builds the signed parameter map for saving a custom address: base parameters, user id, address
 * id, keyword, coordinates and address text, and finally a signature.
 */
package com.valvitec.consumer.searchshops.mycity.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class SetMyCustomAddrRequestBean extends ParamEncoder {
	
	public String userid = "";
	public String address_id = "";
	public String keyword ="";
	public String lon ;
	public String lat ;
	public String address = "";
	

	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String , String> getParamsHashMap() {
		HashMap<String, String> prm = createBaseParamsHashMap();
		prm.put("userid", userid);
		prm.put("address_id", address_id);
		prm.put("keyword", keyword);
		prm.put("lat", lat) ;
		prm.put("lon", lon) ;
		prm.put("address", address) ;
		// computeSigInfo receives the map as filled up to here, so entries put after this call are
		// not in the map it receives; lat and lon may still be null here.
		prm.put("signature", computeSigInfo(prm).getSignature());
		return prm;
	}
}
