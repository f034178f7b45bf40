/*
 * Request carrying username and password as set-only strings; with no getters, neither value can
 * be read back through this class.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：登录（手机号、密码）
 ************************/

public class LoginRequest extends Request {
	private String username;
	private String password;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
