/*
 * Carries mobile, newpassword and captcha together, so all three must be set on the same instance;
 * any field left unset stays null.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：找回密码：设置新密码
 ************************/

public class FindPasswordNexRequest extends Request {
	private String mobile;
	private String newpassword;
	private String captcha;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNewpassword(String newpassword) {
		this.newpassword = newpassword;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}
}
