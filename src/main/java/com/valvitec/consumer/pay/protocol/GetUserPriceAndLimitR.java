/*
 * Holds the reply for the current user's price and limits, which Gson fills from the JSON keys
 * user_price, user_limit and total_limit.
 */
package com.valvitec.consumer.pay.protocol;

import com.valvitec.shop.BaseResponse;

public class GetUserPriceAndLimitR extends BaseResponse {

	/**
	 * Kept as strings and left null when the server omits a key, so callers must parse and
	 * null-check them.
	 */
	private String user_price;
	private String user_limit;
	private String total_limit;

	public String getTotal_limit() {
		return total_limit;
	}

	public String getUser_limit() {
		return user_limit;
	}

	public String getUser_price() {
		return user_price;
	}

	public void setTotal_limit(String total_limit) {
		this.total_limit = total_limit;
	}

	public void setUser_limit(String user_limit) {
		this.user_limit = user_limit;
	}

	public void setUser_price(String user_price) {
		this.user_price = user_price;
	}

}
