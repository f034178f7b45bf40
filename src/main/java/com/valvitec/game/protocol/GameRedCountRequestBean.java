/*
 * Builds the signed parameter map for the draw-count request from userid and city_id on top of the
 * base parameters, then adds a signature over them.
 */
package com.valvitec.game.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class GameRedCountRequestBean extends ParamEncoder {

	/**
	 * Both fields default to empty strings, so an unset field is sent as "" rather than null.
	 */
	public String userid = "";

	public String city_id = "";

	@Override
	public SignedRequest fillter() {
		// Passes empty strings to SignedRequest, unlike the other beans here, which name "userid".
		return new SignedRequest(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> mParams = createBaseParamsHashMap();
		mParams.put("userid",userid);
		mParams.put("city_id",city_id);

		mParams.put("signature", computeSigInfo(mParams).getSignature());
		return mParams;
	}

}
