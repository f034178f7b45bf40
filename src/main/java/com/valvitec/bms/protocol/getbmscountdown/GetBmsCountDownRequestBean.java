/*
 * Builds the countdown parameters: the base map plus orderid, then a signature computed over that
 * map and stored under the signature key.
 */
package com.valvitec.bms.protocol.getbmscountdown;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 订单的百米倒计时请求参数
 */
public class GetBmsCountDownRequestBean extends ParamEncoder {
	public String orderid;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		// Put into the map before computeSigInfo is called, so it is included in what is signed.
		params.put("orderid", orderid);
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
