/*
 * Request carrying userid and a content string, both with setters only and no getters.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：删除购物车商品
 ************************/

public class DeleteCartProduct extends Request {
	private String userid;
	private String content;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
