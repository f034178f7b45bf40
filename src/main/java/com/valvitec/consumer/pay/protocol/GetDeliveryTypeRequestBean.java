/*
 * Signs the user, shop list, order coordinates and order type for the delivery options request;
 * fillter accepts any input.
 */
package com.valvitec.consumer.pay.protocol;

import android.text.TextUtils;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 配送方式参数
 */
public class GetDeliveryTypeRequestBean extends ParamEncoder {
	public String userid;
	public String shop_ids; // 商家ID以_分隔
	public String orderlat;
	public String orderlon;
	public String ordertype; // 抢购为1

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		// A null field is left out of the request, while an empty string is still sent and signed.
		HashMap<String, String> params = createBaseParamsHashMap();
		if (userid != null) {
			params.put("userid", userid);
		}
		if (shop_ids != null) {
			params.put("shop_ids", shop_ids);
		}
		if (orderlat != null) {
			params.put("orderlat", orderlat);
		}
		if (orderlon != null) {
			params.put("orderlon", orderlon);
		}
		if (ordertype != null) {
			params.put("ordertype", ordertype);
		}
		// The signature goes in last so that it is computed over every other parameter but not
		// over itself.
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
