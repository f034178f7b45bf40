/*
 * Builds the signed parameter map for the market-category call, adding up_shop_id only when it is
 * non-empty.
 */
package com.valvitec.consumer.shopcategory.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class MarketCategoryRequestBean extends ParamEncoder {
	public String up_shop_id;

	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap() {

		HashMap<String, String> paramsHashMap = createBaseParamsHashMap();

		if (!(TextUtils.isEmpty(up_shop_id))) {

			paramsHashMap.put("up_shop_id", up_shop_id);
		}

		// The signature is computed before being inserted, so it covers the base parameters and
		// up_shop_id but not itself.
		String sigData1 = computeSigInfo(paramsHashMap).getSignature();
		paramsHashMap.put("signature", sigData1);
		return paramsHashMap;
	}

}
