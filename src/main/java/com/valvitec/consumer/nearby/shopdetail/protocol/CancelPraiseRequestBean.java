/*
 * Holds the shop and user ids for removing a like and turns them into a signed parameter map.
 */
package com.valvitec.consumer.nearby.shopdetail.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 取消点赞
 */
public class CancelPraiseRequestBean extends ParamEncoder {
	public String shopid = "";
	public String userid = "";

	/**
	 * Starts from needSign true with empty url and body. Each empty id sets needSign false, url to
	 * the field name and body to a message. userid is checked last, so when both are empty its
	 * values win.
	 */
	@Override
	public SignedRequest fillter() {
		SignedRequest request = new SignedRequest(true, "", "");
		if (TextUtils.isEmpty(shopid)) {
			request.needSign = false;
			request.url = "shopid";
			request.body = "没有获取商户id";
		}
		if (TextUtils.isEmpty(userid)) {
			request.needSign = false;
			request.url = "userid";
			request.body = "没有获取用户id";
		}
		return request;
	}

	/**
	 * Empty ids are left out. The signature is computed before it is put into the map, so it
	 * covers the base params and the ids but not itself.
	 */
	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> fParam = createBaseParamsHashMap();
		if (!TextUtils.isEmpty(shopid)) {
			fParam.put("shopid", shopid);
		}
		if (!TextUtils.isEmpty(userid)) {
			fParam.put("userid", userid);
		}
		fParam.put("signature", computeSigInfo(fParam).getSignature());
		return fParam;
	}
}
