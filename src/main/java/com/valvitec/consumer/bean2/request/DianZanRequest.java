/*
 * Request pairing a shopid with a userid, both set-only strings added to the common Request
 * fields.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：点赞（商家、用户）
 ************************/

public class DianZanRequest extends Request {
	private String shopid;
	private String userid;

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
