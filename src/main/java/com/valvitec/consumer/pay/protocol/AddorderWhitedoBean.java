/*
 * Builds the signed parameter map for placing a shop order: the base parameters, the five public
 * string fields the caller sets, then a signature over all of them.
 */
package com.valvitec.consumer.pay.protocol;

import com.valvitec.shop.SigInfo;
import com.valvitec.shop.SignedRequest;
import com.valvitec.shop.ParamEncoder;

import java.util.HashMap;

public class AddorderWhitedoBean extends ParamEncoder{

	public String shopid,total_money,total_fee,paytype,people_num;
	
	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}
	
	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> mParams = createBaseParamsHashMap();
		mParams.put("shopid", shopid);
		mParams.put("total_money", total_money);
		mParams.put("total_fee", total_fee);
		mParams.put("paytype", paytype);
		mParams.put("people_num", people_num);
		// The fields must be set before this call, since their current values are what get signed;
		// a field left null goes into the map as a null value.
		SigInfo mSigInfo = computeSigInfo(mParams);
		mParams.put("signature", mSigInfo.getSignature());
		return mParams;
	}

}
