/*
 * Builds the signed parameter map for the addrecordread call from userid and status, on top of the
 * base parameters from ParamEncoder.
 */
package com.valvitec.consumer.my.messages.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class AddrecordreadRequestBean extends ParamEncoder {

	public String userid; // 用户id
	public String status;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap() {
		// The signature is computed over the map as it stands after both fields are put, then
		// added under "signature". Any new parameter must be put before this point to be part of
		// the signed input.
		HashMap<String, String> hashMap = createBaseParamsHashMap();
		hashMap.put("userid", userid);
		hashMap.put("status", status);

		String sig = computeSigInfo(hashMap).getSignature();
		hashMap.put("signature", sig);
		return hashMap;
	}

}
