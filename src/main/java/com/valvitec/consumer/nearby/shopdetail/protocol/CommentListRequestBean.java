/*
 * Carries the shop id plus optional page and page size for the comment list, and signs them.
 */
package com.valvitec.consumer.nearby.shopdetail.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 店铺点评列表
 */
public class CommentListRequestBean extends ParamEncoder {
	public String shopid = "";
	public String page = "";
	public String num = "";

	/**
	 * Only shopid is required. When it is empty, needSign becomes false, url names the field and
	 * body holds the message.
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
	 * page and num are sent only when non-empty, and the signature is computed over whatever was
	 * added before it goes in.
	 */
	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> fParam = createBaseParamsHashMap();
		if (!TextUtils.isEmpty(shopid)) {
			fParam.put("shopid", shopid);
		}
		if (!TextUtils.isEmpty(page)) {
			fParam.put("page", page);
		}
		if (!TextUtils.isEmpty(num)) {
			fParam.put("num", num);
		}
		fParam.put("signature", computeSigInfo(fParam).getSignature());
		return fParam;
	}
}
