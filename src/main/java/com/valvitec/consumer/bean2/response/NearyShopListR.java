/*
 * Extends CommonResponse with NearbyShopBean as its type argument and adds one curr_time string,
 * which stays null until set.
 */
package com.valvitec.consumer.bean2.response;

import com.valvitec.consumer.bean2.NearbyShopBean;

public class NearyShopListR extends CommonResponse<NearbyShopBean> {

	// 当前服务器时间
	private String curr_time;

	public String getCurr_time() {
		return curr_time;
	}

	public void setCurr_time(String curr_time) {
		this.curr_time = curr_time;
	}

}
