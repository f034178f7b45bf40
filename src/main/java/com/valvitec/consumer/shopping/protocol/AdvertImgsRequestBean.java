/*
 * Builds the signed parameter map for the advert-image call: the base parameters, then userid and
 * city_id when non-empty, then a signature over that map. fillter names city_id as the field it
 * checks.
 */
package com.valvitec.consumer.shopping.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class AdvertImgsRequestBean extends ParamEncoder{

	public String userid;
	public String city_id;
	
	public SignedRequest fillter() {
		SignedRequest signRequest = new SignedRequest(true, "city_id",
				"城市id不能为空");
		
		return signRequest;
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();

			if (!TextUtils.isEmpty(userid)) {
				params.put("userid", userid + "");
			}

			if (!TextUtils.isEmpty(city_id)) {
				params.put("city_id", city_id + "");
			}

		// The signature is computed from the map as it stands, so it goes in last, after every
		// other key.
		params.put("signature", computeSigInfo(params)
				.getSignature());

        return params;
	}

}
