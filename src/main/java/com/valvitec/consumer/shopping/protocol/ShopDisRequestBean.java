/*
 * Carries paging and location for the discount list and builds the signed map ShopDisRequest
 * posts; page 1 and num 20 go out as "1" and "20".
 */
package com.valvitec.consumer.shopping.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class ShopDisRequestBean extends ParamEncoder{
	public int page = 1;
	public int num = 20;
	public String lat;
	public String lon;
	@Override
	public SignedRequest fillter() {
		SignedRequest request = new SignedRequest(true, "", "");
		return request;
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> map = createBaseParamsHashMap();
		map.put("page", page + "");
		map.put("num", num + "");
		map.put("lon", lon);
		map.put("lat", lat);
		// Computed after page, num, lon and lat are in the map.
		map.put("signature", computeSigInfo(map).getSignature());
		return map;
	}
}
