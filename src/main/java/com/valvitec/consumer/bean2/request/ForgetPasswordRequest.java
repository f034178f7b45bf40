/*
 * Carries userid together with both oldpassword and newpassword. Despite the class name, it has no
 * mobile or captcha field.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：修改密码
 ************************/

public class ForgetPasswordRequest extends Request {
	private String userid;
	private String newpassword;
	private String oldpassword;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setNewpassword(String newpassword) {
		this.newpassword = newpassword;
	}

	public void setOldpassword(String oldpassword) {
		this.oldpassword = oldpassword;
	}
}
