/*
 * Builds the signed parameter map for listing a shop's coupons by shopid and type; fillter accepts
 * any input, so both keys are put in even when null.
 */
package com.valvitec.consumer.specialoffer.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SigInfo;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class CouponListRequestBean extends ParamEncoder {

	public String shopid;
	public String type;

	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("shopid", shopid);
		params.put("type", type);

		// Computed before the signature key is added.
		SigInfo sigInfo = computeSigInfo(params);
		params.put("signature", sigInfo.getSignature());
		return params;
	}
}
