/*
 * Builds the order-detail parameters: the base map plus userid and orderid, then a signature
 * computed from that map before the signature itself is added to it.
 */
package com.valvitec.consumer.buysend.protocol;

import com.valvitec.shop.SigInfo;
import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class LiveExchangeDetailRequestBean extends ParamEncoder {
	public String userid;
	public String orderid;

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("userid", userid);
		params.put("orderid", orderid);
		SigInfo sig = computeSigInfo(params);
		params.put("signature", sig.getSignature());
		return params;
	}

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	

}
