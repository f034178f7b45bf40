/*
 * Builds the signed parameter map for the paged coupon-order list from the user id, page and page
 * size, all sent as strings.
 */
package com.valvitec.consumer.my.orders.protocol;

import com.valvitec.shop.ParamEncoder;
import com.valvitec.shop.SignedRequest;

import java.util.HashMap;

/**
 * 我的优惠券订单列表请求参数（分页）
 */
public class SaleOrderRequestBean extends ParamEncoder {
	public String userid;
	public String page;
	public String num;

	@Override
	public SignedRequest fillter() {
		return new SignedRequest(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("userid", userid);
		params.put("page", page);
		params.put("num", num);
		// The signature is computed from the map as filled so far, so it goes in last; any new
		// parameter must be put above this line.
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
