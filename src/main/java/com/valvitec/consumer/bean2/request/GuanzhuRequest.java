/*
 * Request adding only userid to the common fields.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：关注的商家
 ************************/

public class GuanzhuRequest extends Request {
	private String userid;

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
