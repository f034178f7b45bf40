/*
 * Carries only the order code for the payment-cancel request. fillter() accepts every input, and
 * getParamsHashMap() adds order_code to the base map and then signs it.
 */
package com.valvitec.consumer.pay.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 手动输付款码取消订单接口
 */
public class ManualInputPayCancelOrderRequestBean extends ParamEncoder  {
    
	 public String order_code; //订单号 
	
	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("order_code", order_code);
		// Added last so the signature covers order_code and the base parameters.
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}

}
