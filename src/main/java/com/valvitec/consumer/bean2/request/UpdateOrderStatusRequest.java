/*
 * Request with status, statusdetail, orderid, type and userid, all strings. The setters only store
 * values, so nothing here ties a status to a statusdetail or checks either one.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：修改订单状态
 ************************/

public class UpdateOrderStatusRequest extends Request {
	private String status;
	private String statusdetail;
	private String orderid;
	private String type;
	private String userid;

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatusdetail(String statusdetail) {
		this.statusdetail = statusdetail;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
