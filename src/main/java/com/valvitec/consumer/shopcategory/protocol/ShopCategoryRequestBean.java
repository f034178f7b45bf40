/*
 * Builds the signed parameters for the all-categories call: the base parameters plus a signature
 * computed over them, and nothing else.
 */
package com.valvitec.consumer.shopcategory.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class ShopCategoryRequestBean extends ParamEncoder {

	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> paramsHashMap = createBaseParamsHashMap();
		String sigData1 = computeSigInfo(paramsHashMap).getSignature();
		paramsHashMap.put("signature", sigData1);
		return paramsHashMap;
	}

}
