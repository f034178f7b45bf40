/*
 * Builds the signed parameter map for a paged order-list request: base parameters from the parent,
 * then user id, page size and page number, then a signature computed from that map and stored in
 * it.
 */
package com.valvitec.consumer.my.orders.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class WZGroupOrderRequestBean extends ParamEncoder {

	public String	userid;			// 用户id
	public String	num;			// 每页显示条数
	public String	page;			// 第几页

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> paramsMap = super.createBaseParamsHashMap();
		paramsMap.put("userid", userid);
		paramsMap.put("num", num);
		paramsMap.put("page", page);
		paramsMap.put("signature", computeSigInfo(paramsMap).getSignature());

		return paramsMap;
	}
}
