/*
 * Request adding userid and a status string to the common fields.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：消息列表
 ************************/

public class MSGRequest extends Request {
	private String userid;
	private String status;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
