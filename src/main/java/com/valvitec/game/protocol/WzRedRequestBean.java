/*
 * Collects user id, city, latitude, longitude and grid index strings for WzRedRequest and builds
 * the signed parameter map from them.
 */
package com.valvitec.game.protocol;

import com.valvitec.shop.SignedRequest;
import com.valvitec.shop.ParamEncoder;

import java.util.HashMap;

public class WzRedRequestBean extends ParamEncoder {

	public String userid;
	public String city_id;
	public String lat;
	public String lon;
	
	public String grid_index ;

	/**
	 * Only userid is named in the SignedRequest rule; city_id, lat, lon and grid_index are put
	 * into the map exactly as set.
	 */
	public SignedRequest fillter() {
		SignedRequest r = new SignedRequest(true, "userid", "用户id不能为空");
		return r;
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> mapParams = createBaseParamsHashMap();
		mapParams.put("userid", userid);
		mapParams.put("city_id", city_id);
		// Coordinates are strings, so any formatting is the caller's, and they are signed and sent
		// as given.
		mapParams.put("lat", lat);
		mapParams.put("lon", lon);
		mapParams.put("grid_index", grid_index);
		// Signing happens after all five fields are in the map, so adding a new field means
		// putting it above this line.
		mapParams.put("signature", computeSigInfo(mapParams).getSignature());

		return mapParams;
	}

}
