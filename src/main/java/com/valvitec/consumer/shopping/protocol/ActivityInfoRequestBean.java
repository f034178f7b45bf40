package com.valvitec.consumer.shopping.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class ActivityInfoRequestBean extends ParamEncoder{

	public String userid;
	
	public SignedRequest fillter() {
		SignedRequest signRequest = new SignedRequest(true, "", "");
		
		return signRequest;
	}

	/**
	 * Starts from the base parameters, adds userid only when non-empty, and adds the signature
	 * last so that it is computed over all the other keys.
	 */
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();

			if (!TextUtils.isEmpty(userid)) {
				params.put("userid", userid + "");
			}

		params.put("signature", computeSigInfo(params)
				.getSignature());
        return params;
	}

}
