/*
 * Holds the report fields and turns them into a signed parameter map for RecruitReportRequest, on
 * top of the base parameters from ParamEncoder.
 */
package com.valvitec.consumer.recruit.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class RecruitReportRequestBean extends ParamEncoder {
	public String userid;          //用户ID	
	public String jobid;
	public String shopid;
	public String reporedcontent;
	@Override
	public SignedRequest fillter() {
		SignedRequest signedRequest=new SignedRequest(true,"","");
    	return signedRequest;
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params=createBaseParamsHashMap();
		params.put("userid", userid);
		params.put("jobid", jobid);
		params.put("shopid", shopid);
		params.put("reporedcontent", reporedcontent);
		// computeSigInfo receives the map with the base and report fields, and only then is the
		// signature entry added, so fields put after this line are not passed to it.
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}

}
