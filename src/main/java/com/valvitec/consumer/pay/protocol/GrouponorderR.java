/*
 * Gson-filled result of placing a group-buy order; each getter returns the matching JSON string,
 * or null when the key is absent.
 */
package com.valvitec.consumer.pay.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * 团购下单结果
 */
public class GrouponorderR extends BaseResponse {
	private String order_code;
	private String order_fee;
	private String callbackurl;
	private String tn;

	public String getOrder_code() {
		return order_code;
	}

	public String getOrder_fee() {
		return order_fee;
	}

	public String getCallbackurl() {
		return callbackurl;
	}

	public String getTn() {
		return tn;
	}
}
