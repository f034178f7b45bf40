/*
 * Builds the signed parameter map for the order-list request: the base parameters, page and page
 * size, then a signature over them.
 */
package com.valvitec.consumer.my.orders.protocol;

import com.valvitec.shop.SigInfo;
import com.valvitec.shop.SignedRequest;
import com.valvitec.shop.ParamEncoder;

import java.util.HashMap;

public class WhiteDoListRequestBean extends ParamEncoder {

	public int num,page;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> mParams = createBaseParamsHashMap();
		mParams.put("page", String.valueOf(page));
		mParams.put("num", "20");
		// The signature is computed once all other entries are in the map and added afterwards, so
		// it never covers itself; page 2 gives page=2 and num=20 before signing.
		SigInfo mSigInfo = computeSigInfo(mParams);
		mParams.put("signature", mSigInfo.getSignature());
		return mParams;
	}

}
