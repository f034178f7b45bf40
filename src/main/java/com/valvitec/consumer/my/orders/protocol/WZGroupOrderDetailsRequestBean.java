/*
 * Builds the signed parameter map for the group-order detail call: the base parameters, the order
 * code, then a signature computed over them.
 */
package com.valvitec.consumer.my.orders.protocol;

import com.valvitec.shop.SigInfo;
import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class WZGroupOrderDetailsRequestBean extends ParamEncoder{
	public String order_code;			// 订单编号
	public SignedRequest fillter() {
		SignedRequest needSign2 = new SignedRequest(true, "", "");
		return needSign2;
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> paramsMap = this.createBaseParamsHashMap();
		// A null order_code is still put, since HashMap accepts null values, and it goes into the
		// signature input as null.
		paramsMap.put("order_code", order_code);
		SigInfo sInfo = this.computeSigInfo(paramsMap);
		// Put after computeSigInfo, so the signature is not part of its own input.
		paramsMap.put("signature", sInfo.getSignature());
		return paramsMap;
	}
}
