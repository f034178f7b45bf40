/*
 * Builds the coupon-list parameters on top of the base parameter map: num, page and status always,
 * shop_id only when it is non-empty.
 */
package com.valvitec.consumer.my.buysendquan.protocol;

import android.text.TextUtils;

import com.valvitec.shop.SignedRequest;
import com.valvitec.shop.ParamEncoder;

import java.util.HashMap;

public class BuySendQuanListRequestBean extends ParamEncoder {

	public String shop_id;
	public String num;
	public String page;
	public String status;

	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> map = createBaseParamsHashMap();
		map.put("num", num);
		map.put("page", page);
		map.put("status", status);
		if(!TextUtils.isEmpty(shop_id)){
			map.put("shop_id", shop_id);
		}
		// The signature covers every entry put above it, so any new parameter must be added before
		// this line.
		map.put("signature", computeSigInfo(map).getSignature());
		return map;
	}
}
