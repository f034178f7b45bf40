/*
 * Carries the feedback user id and text, and turns them into a signed parameter map.
 */
package com.valvitec.consumer.settings.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class FeedbackRequestBean extends ParamEncoder{
	public String userid;
	public String content;//反馈信息内容

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap(){
		HashMap<String, String> params = super.createBaseParamsHashMap();
		params.put("uid", userid);
		params.put("content", content);
		// 签名
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
