/*
 * Builds the signed parameter map for the retail order-list call: the base parameters from
 * ParamEncoder, then user id, status, page and num, then a signature over the whole map.
 */
package com.valvitec.consumer.my.orders.protocol;

import com.valvitec.shop.SigInfo;
import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class RetailOrderRequestBean extends ParamEncoder{
	public String userid;			//用户id
	public String status;			//代表订单的状态
	public String page;				//  页码
	public String num;				//  数量

	public SignedRequest fillter() {
		SignedRequest needSign2 = new SignedRequest(true, "", "");
		return needSign2;
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> paramsMap = this.createBaseParamsHashMap();
		paramsMap.put("userid", userid);
		paramsMap.put("status", status);
		paramsMap.put("page", page);
		paramsMap.put("num", num);
		// The signature is computed only after every field is in the map and is put last, so it
		// covers them all but not itself.
		SigInfo sInfo = this.computeSigInfo(paramsMap);
		paramsMap.put("signature", sInfo.getSignature());
		return paramsMap;
	}
}
