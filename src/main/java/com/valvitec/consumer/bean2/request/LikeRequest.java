/*
 * Request pairing productid with userid, both set-only strings added to the inherited common
 * fields.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：喜欢商品
 ************************/

public class LikeRequest extends Request {
	private String productid;
	private String userid;

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
