/*
 * Supplies the open-city request's parameters, which are only ParamEncoder's base set with nothing
 * added; fillter returns a fixed SignedRequest.
 */
package com.valvitec.consumer.city.opencitys.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class OpenCityRequestBean extends ParamEncoder {
	public SignedRequest fillter() {
		SignedRequest signedRequest = new SignedRequest(true, "", "");
		return signedRequest;
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = null;
		params = createBaseParamsHashMap();
		return params;
	}
}
