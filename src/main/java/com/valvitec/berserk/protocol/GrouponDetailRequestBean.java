/*
 * Builds the signed parameters for the detail query: the base parameters, then project_code and
 * userid, then a signature over all of them added last.
 */
package com.valvitec.berserk.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 团详情
 */
public class GrouponDetailRequestBean extends ParamEncoder{


	public String project_code;
	public String userid;

	
	@Override
	public SignedRequest fillter() {
		// Names project_code as the field that must not be empty.
		return new SignedRequest(true, "project_code", "商品id不能为空");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = this.createBaseParamsHashMap();
		
		params.put("project_code",this.project_code);
		params.put("userid",this.userid);

		// The signature is computed before it is inserted, so it covers every entry except itself.
		String sigInfo = this.computeSigInfo(params).getSignature();
		params.put("signature", sigInfo);
		return params;
	}
}
