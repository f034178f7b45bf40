/*
 * Carries the order id, order type, cancel reason and an optional description for the cancel call
 * and produces the signed parameter map from them plus the ParamEncoder base fields.
 */
package com.valvitec.consumer.my.orders.protocol;

import com.valvitec.shop.SigInfo;
import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class RefundRequestBean extends ParamEncoder{

	public String orderid;
	public String ordertype;
	public String cancle_reason;
	public String cancle_desc;
	
	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> paramsMap = this.createBaseParamsHashMap();
		paramsMap.put("orderid", orderid);
		paramsMap.put("ordertype", ordertype);
		paramsMap.put("cancle_reason", cancle_reason);
		// TextUtils.isEmpty is true for null or "", so a blank description is left out of both the
		// body and the signed input, while the other three fields go in even when null.
		if(!TextUtils.isEmpty(cancle_desc)){
			paramsMap.put("cancle_desc", cancle_desc);
		}
		SigInfo sigRequest =computeSigInfo(paramsMap);
	    // Put in after signing, so the signature covers only the entries above it.
	    paramsMap.put("signature", sigRequest.getSignature());
		return paramsMap;
	}
	
}
