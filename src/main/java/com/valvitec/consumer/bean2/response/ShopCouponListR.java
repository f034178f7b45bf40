/*
 * Extends CommonResponse for ShopCouponBean items with a curr_time string that starts as "0"
 * rather than null, so a read before any set returns "0".
 */
package com.valvitec.consumer.bean2.response;

import com.valvitec.consumer.bean2.ShopCouponBean;

public class ShopCouponListR extends CommonResponse<ShopCouponBean> {
	private String curr_time = "0";//当前时间

	public void setCurr_time(String curr_time) {
		this.curr_time = curr_time;
	}

	public String getCurr_time() {
		return curr_time;
	}
	
	
}
