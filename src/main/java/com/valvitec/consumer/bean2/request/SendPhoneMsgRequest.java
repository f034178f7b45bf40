/*
 * Request adding only a mobile number to the common fields.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：发送手机验证码
 ************************/

public class SendPhoneMsgRequest extends Request {
	private String mobile;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
