/*
 * Request carrying only a mobile number beyond the common fields.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：找回密码：验证手机号
 ************************/

public class FindPasswordRequest extends Request {
	private String mobile;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
