/*
 * Builds the signed parameter map for the hot-word request, adding userid only when it is set.
 */
package com.valvitec.consumer.searchshops.protocol;

import com.valvitec.shop.SigInfo;
import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 商家热门词RequestBean
 */
public class SearchShophotwordsRequestBean extends ParamEncoder {
	public SignedRequest fillter() {
		return new SignedRequest(true,"","");
	}

	/**
	 * 用户ID
	 */
	public String userid;

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> tParamsMap = createBaseParamsHashMap();
		// TextUtils.isEmpty treats null and "" alike, so in both cases userid is left out of the
		// map and out of the signed parameters.
		if (!TextUtils.isEmpty(userid)) {
			tParamsMap.put("userid", userid);
		}
		SigInfo computeSigInfo = computeSigInfo(tParamsMap);
		String sig;
		sig = computeSigInfo.getSignature();
		tParamsMap.put("signature", sig);
		return tParamsMap;
	}
}
