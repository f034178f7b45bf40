/*
 * Builds the signed parameter map for fetching one job by shop id and job id.
 */
package com.valvitec.consumer.recruit.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class JobDetailRequestBean extends ParamEncoder {
	public String shopid;
	public String jobid;

	@Override
	public SignedRequest fillter() {
		SignedRequest signedRequest=new SignedRequest(true,"","");
		return signedRequest;
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params=createBaseParamsHashMap();
		// Null ids go out as empty strings, so both keys are always present and included in the
		// signature.
		params.put("shopid", shopid == null ? "" : shopid);
		params.put("jobid", jobid == null ? "" : jobid);
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
