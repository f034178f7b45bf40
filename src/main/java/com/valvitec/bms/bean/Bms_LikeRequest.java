/*
 * Holds the user ID and product ID for a like or unlike request; userid starts as an empty string,
 * while productid starts null.
 */
package com.valvitec.bms.bean;

import com.valvitec.consumer.bean2.request.Request;

/**
 * 点赞/取消点赞的请求字段：用户ID与商品ID。
 */
public class Bms_LikeRequest extends Request {
	private String userid = "";
	private String productid;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}
}
