/*
 * Validates and signs the add-to-cart params. fillter() checks userid, then shopid, then content,
 * and reports only the first empty one with its message. With userid and content both empty, only
 * the login prompt comes back.
 */
package com.valvitec.consumer.commodity.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 加入购物车参数
 */
public class AddCartRequestBean extends ParamEncoder {
	public String userid; // 用户ID
	public String shopid; // 商家ID
	public String content; // 商品ID_数量_类型
	public String shoptype;

	@Override
	public SignedRequest fillter() {
		if (TextUtils.isEmpty(userid)) {
			return new SignedRequest(false, "userid", "请先登录");
		}
		if (TextUtils.isEmpty(shopid)) {
			return new SignedRequest(false, "shopid", "没有商家");
		}
		if (TextUtils.isEmpty(content)) {
			return new SignedRequest(false, "content", "没有选择商品");
		}
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		// Unlike the other beans here, null fields are left out of the map rather than sent empty,
		// so they also stay out of the signature; empty strings are still included.
		if (userid != null) {
			params.put("userid", userid);
		}
		if (shopid != null) {
			params.put("shopid", shopid);
		}
		if (content != null) {
			params.put("content", content);
		}
		if (shoptype != null) {
			params.put("shoptype", shoptype);
		}
		// Added after the optional fields so the signature covers exactly the keys that are
		// present.
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
