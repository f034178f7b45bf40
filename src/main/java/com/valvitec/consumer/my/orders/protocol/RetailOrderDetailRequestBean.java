/*
 * Holds the order id, user id, status and status detail for the order status update and turns them
 * into a signed parameter map on top of the ParamEncoder base fields.
 */
package com.valvitec.consumer.my.orders.protocol;

import com.valvitec.shop.SigInfo;
import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class RetailOrderDetailRequestBean extends ParamEncoder{

	public String userid;
	public String status;
	public String orderid;
	public String statusdetail;
	
	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> paramsMap = this.createBaseParamsHashMap();
		paramsMap.put("orderid", orderid);
		paramsMap.put("userid", userid);
		paramsMap.put("status", status);
		paramsMap.put("statusdetail", statusdetail);
		// Signs after all four fields are in, null values included, then adds the signature last
		// so it stays outside its own input.
		SigInfo sigRequest =computeSigInfo(paramsMap);
	    paramsMap.put("signature", sigRequest.getSignature());
		return paramsMap;
	}
	
}
