/*
 * Supplies the version-check parameters: the base map from ParamEncoder plus a "signature" entry.
 * The signature is computed over the map before it is added, so it covers only the base
 * parameters.
 */
package com.valvitec.consumer.softupdate.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class SoftUpdateRequestBean extends ParamEncoder {

	public SignedRequest fillter() {
		String sig_info = "";
		String time = "";
		boolean isSignedRequest = true; // 是否使用签名字段
		return new SignedRequest(isSignedRequest, sig_info, time);
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		String sigInfo = computeSigInfo(params).getSignature();
		params.put("signature", sigInfo);
		return params;
	}

}
