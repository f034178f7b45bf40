/*
 * Signed userid and productid for the favourite calls. fillter() rejects a missing value and
 * returns the name of the first missing field.
 */
package com.valvitec.consumer.commodity.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 收藏商品参数
 */
public class LikeRequestBean extends ParamEncoder {
	public String userid;
	public String productid;

	@Override
	public SignedRequest fillter() {
		// userid is checked first, so when both fields are empty the result names userid with its
		// login message.
		if (TextUtils.isEmpty(userid)) {
			return new SignedRequest(false, "userid", "请先登录");
		}
		if (TextUtils.isEmpty(productid)) {
			return new SignedRequest(false, "productid", "没有商品");
		}
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		if (userid != null) {
			params.put("userid", userid);
		}
		if (productid != null) {
			params.put("productid", productid);
		}
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
