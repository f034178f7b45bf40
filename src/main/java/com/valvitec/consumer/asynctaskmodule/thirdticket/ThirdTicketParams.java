/*
 * Builds the signed form fields for a third-party ticket click: the base fields, the user id, the
 * url type, then a signature.
 */
package com.valvitec.consumer.asynctaskmodule.thirdticket;

import com.valvitec.shop.ParamEncoder;

import java.util.HashMap;

public class ThirdTicketParams extends ParamEncoder{
	public String userId;
	public String urlType;
	/**
	 * 创建参数
	 * 
	 * @return 参数列表
	 */
	public HashMap<String, String> buildParams() {
		HashMap<String, String> params_tmp = createBaseParamsHashMap();
		params_tmp.put("userid", userId);
		params_tmp.put("urltype", urlType);
		// This must stay the last put so the signature covers both user fields.
		params_tmp.put("signature", computeSigInfo(params_tmp).getSignature());
		return params_tmp;
	}
}
