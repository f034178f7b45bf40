/*
 * Request with shopid, userid, receive and token_key. token_key is its own field, set by
 * setToken_key, and is separate from the token inherited from Request.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：关注/取消关注商家
 ************************/

public class ShopFocusToggleRequest extends Request {
	private String shopid;
	private String userid;
	private String receive;
	private String token_key;

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setReceive(String receive) {
		this.receive = receive;
	}

	public void setToken_key(String token_key) {
		this.token_key = token_key;
	}
}
