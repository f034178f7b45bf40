/*
 * Holds the city, page and page-size inputs for the award-list call and turns them into the signed
 * string map that HistoryListRequest encodes.
 */
package com.valvitec.game.protocol;

import com.valvitec.shop.SignedRequest;
import com.valvitec.shop.ParamEncoder;

import java.util.HashMap;

public class HistoryListRequestBean extends ParamEncoder {

	public String city_id ;
	
	public int page ;
	
	public int num ;
	
	
	/**
	 * Declares city_id as the field the SignedRequest rule covers; SignedRequest itself interprets
	 * the true flag and the message.
	 */
	public SignedRequest fillter() {
		SignedRequest r = new SignedRequest(true ,"city_id", "城市id不能为空"); 
		return r;
	}
	
	
	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> mapParams = createBaseParamsHashMap();
		mapParams.put("city_id", city_id);
		// The ints go in as decimal text: page 2 and num 10 become "2" and "10".
		mapParams.put("page", String.valueOf(page));
		mapParams.put("num", String.valueOf(num));
		// The signature is computed over the map after every other entry is in, so it has to be
		// the last put.
		mapParams.put("signature", computeSigInfo(mapParams).getSignature());
		return mapParams;
	}

}
