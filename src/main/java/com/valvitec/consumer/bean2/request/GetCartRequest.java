/*
 * Request adding only userid to the common fields.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：获取购物车
 ************************/

public class GetCartRequest extends Request {
	private String userid;

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
