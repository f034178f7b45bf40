/*
 * List request with page, num, type, status and userid, all strings. Unlike in NormalPageRequest,
 * an unset page here is null and not 0.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：优惠/订单列表（页码、每页条数、类型、状态、用户）
 ************************/

public class YouhuiRequest extends Request {
	private String page;
	private String num;
	private String type;
	private String status;
	private String userid;

	public void setPage(String page) {
		this.page = page;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
