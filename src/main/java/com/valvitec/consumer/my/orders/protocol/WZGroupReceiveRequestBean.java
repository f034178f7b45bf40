/*
 * Builds the signed parameter map for the receive request: parent base parameters, user id and
 * order code, then a signature computed from that map and stored in it.
 */
package com.valvitec.consumer.my.orders.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class WZGroupReceiveRequestBean extends ParamEncoder {

	public String	ordercode		;// 验证码
	public String	userid			;// 用户id

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> paramsMap = super.createBaseParamsHashMap();
		paramsMap.put("userid", userid);
		paramsMap.put("ordercode", ordercode);
		paramsMap.put("signature", computeSigInfo(paramsMap).getSignature());
		return paramsMap;
	}
}
