/*
 * Request adding userid and orderid to the common Request fields, both as set-only strings.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：删除订单（用户、订单号）
 ************************/

public class DeleteOrderRequest extends Request {
	private String userid;
	private String orderid;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
}
