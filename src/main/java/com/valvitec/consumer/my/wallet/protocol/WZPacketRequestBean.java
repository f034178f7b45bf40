/*
 * Signed parameter map for the red packet list; every field is put on each call, so fields left
 * unset for a given kind go in as null values.
 */
package com.valvitec.consumer.my.wallet.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 红包列表请求参数：type 1/2/3为未使用/已使用/已过期，百米红包用status和city_id
 */
public class WZPacketRequestBean extends ParamEncoder {
	public String userid;
	public String page;
	public String num;
	public String status;
	public String city_id;
	public String type;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("userid", userid);
		params.put("page", page);
		params.put("num", num);
		params.put("status", status);
		params.put("city_id", city_id);
		params.put("type", type);
		// The signature comes last, computed over all six fields plus the base parameters.
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
