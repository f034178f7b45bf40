/*
 * List request with userid, page, num and status as strings. There are no int defaults, so any
 * field left unset stays null.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：预约列表（用户、页码、条数、状态）
 ************************/

public class YuyueListRequest extends Request {
	private String userid;
	private String page;
	private String num;
	private String status;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
