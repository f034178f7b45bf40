/*
 * Holds the user id for the cart-count call, refuses to sign when it is missing, and builds the
 * signed parameter map.
 */
package com.valvitec.consumer.shoppingcart.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 购物车-获取购物车数量Bean
 * 传参主要有如下：
 *     userid 用户id(手机号)
 */
public class GetCartNumRequestBean extends ParamEncoder {
	public String userid;

	@Override
	public SignedRequest fillter() {
		SignedRequest signedRequest = new SignedRequest(true, "", "");
		// A null or empty userid yields needSign false naming the userid field; CartNumManager
		// then sends nothing.
		if (TextUtils.isEmpty(userid)) {
			signedRequest = new SignedRequest(false, "userid", "\u7528\u6237\u6ca1\u767b\u9646\uff1f");
		}
		return signedRequest;

	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> mParams = createBaseParamsHashMap();
		mParams.put("userid", userid);
		// The signature covers the base params plus userid, computed before it is put into the
		// map.
		mParams.put("signature", computeSigInfo(mParams).getSignature());
		return mParams;
	}
}
