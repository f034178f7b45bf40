/*
 * Holds userid and ordercode and builds the signed parameter map: ParamEncoder's base parameters
 * plus these two fields, then a signature.
 */
package com.valvitec.consumer.my.wallet.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

public class ConfimReceiptRequestBean extends ParamEncoder{
    
	public String userid;//用户ID
	public String ordercode;//订单号

	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}
	
	//获得签名后的参数hashMap
	public HashMap<String, String> getParamsHashMap(){
		
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("userid", userid);
		params.put("ordercode", ordercode);

		// The signature is computed before it is inserted, so it covers every other entry but not
		// itself.
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}

}
