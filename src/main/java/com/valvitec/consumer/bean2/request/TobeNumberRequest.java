/*
 * Request with shopid, userid and token_key. As in ShopFocusToggleRequest, token_key is separate
 * from the inherited token and stays null unless it is set.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：排号（商家、用户、令牌）
 ************************/

public class TobeNumberRequest extends Request {
	private String shopid;
	private String userid;
	private String token_key;

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setToken_key(String token_key) {
		this.token_key = token_key;
	}
}
