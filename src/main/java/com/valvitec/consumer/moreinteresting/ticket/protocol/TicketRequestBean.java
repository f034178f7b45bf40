/*
 * Supplies the ticket URL call's parameters: the base parameters plus userid, then a signature
 * added last.
 */
package com.valvitec.consumer.moreinteresting.ticket.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class TicketRequestBean extends ParamEncoder {
	
	public String userid;

	@Override
	public SignedRequest fillter() {
		SignedRequest bean = new SignedRequest(true, "", "");
		return bean;
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> hm = createBaseParamsHashMap();
		hm.put("userid", userid);
		// The signature is computed before it is inserted, so it covers the base parameters and
		// userid but not itself.
		String sigStr = computeSigInfo(hm).getSignature();
		hm.put("signature", sigStr);
		return hm;
	}

	

}
