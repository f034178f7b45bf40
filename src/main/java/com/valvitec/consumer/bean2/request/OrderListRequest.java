/*
 * Order list request with userid, status and page, where page is a String here and not the int
 * used by NormalPageRequest.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：订单列表（用户、状态、页码）
 ************************/

public class OrderListRequest extends Request {
	private String userid;
	private String status;
	private String page;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setPage(String page) {
		this.page = page;
	}
}
