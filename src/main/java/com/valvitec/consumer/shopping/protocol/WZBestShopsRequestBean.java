/*
 * Builds the signed parameter map for the recommended-shops request: the base parameters plus page
 * and page size, which default to page 1 and 20 items.
 */
package com.valvitec.consumer.shopping.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class WZBestShopsRequestBean extends ParamEncoder{
	public int page=1;
	public int num=20;
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();

		params.put("page", page+"");
		params.put("num", num+"");

		// The signature is computed only after page and num are in the map.
		params.put("signature", computeSigInfo(params).getSignature());

		return params;

	}
}
