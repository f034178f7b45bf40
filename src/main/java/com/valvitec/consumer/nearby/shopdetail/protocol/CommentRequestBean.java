/*
 * Carries the shop id for the latest-comment request and produces a signed parameter map.
 */
package com.valvitec.consumer.nearby.shopdetail.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 店铺最新点评
 */
public class CommentRequestBean extends ParamEncoder {
	public String shopid = "";

	/**
	 * An empty shopid sets needSign false, puts the field name in url and the message in body.
	 * Otherwise the defaults stay.
	 */
	@Override
	public SignedRequest fillter() {
		SignedRequest request = new SignedRequest(true, "", "");
		if (TextUtils.isEmpty(shopid)) {
			request.needSign = false;
			request.url = "shopid";
			request.body = "没有获取商户id";
		}
		return request;
	}

	/**
	 * shopid is added only when non-empty. The signature is computed from the map first and then
	 * put in.
	 */
	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> fParam = createBaseParamsHashMap();
		if (!TextUtils.isEmpty(shopid)) {
			fParam.put("shopid", shopid);
		}
		fParam.put("signature", computeSigInfo(fParam).getSignature());
		return fParam;
	}
}
