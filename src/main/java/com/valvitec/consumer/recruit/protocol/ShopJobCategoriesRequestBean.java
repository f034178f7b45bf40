/*
 * Builds the signed parameter map for the job-categories request from the base parameters plus
 * job_type.
 */
package com.valvitec.consumer.recruit.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class ShopJobCategoriesRequestBean extends ParamEncoder {
	public String job_type;

	@Override
	public SignedRequest fillter() {
		SignedRequest signedRequest=new SignedRequest(true,"","");
    	return signedRequest;
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params=createBaseParamsHashMap();
		params.put("job_type", job_type);
		// The signature is taken after job_type is put; a null job_type is still stored under its
		// key.
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
