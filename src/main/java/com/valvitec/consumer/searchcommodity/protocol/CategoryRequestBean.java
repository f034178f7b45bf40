/*
 * Builds the signed parameter map for the category call from the base parameters plus level and
 * pid. The signature is computed over the map before it is added under "signature".
 */
package com.valvitec.consumer.searchcommodity.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class CategoryRequestBean extends ParamEncoder{

	public String level;
	public String pid;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
			HashMap<String, String> hashMap = createBaseParamsHashMap();
			hashMap.put("level", level);
			hashMap.put("pid", pid);
			// Signing happens after level and pid are in the map, so both are covered; a null
			// level or pid is still put in.
			hashMap.put("signature", computeSigInfo(hashMap).getSignature());
			return hashMap;
	}
}
