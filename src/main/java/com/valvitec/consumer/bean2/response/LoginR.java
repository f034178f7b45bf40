/*
 * Login reply with a UserInfo and a separate top-level token. UserInfo also has its own token
 * field, and this class does not copy one into the other.
 */
package com.valvitec.consumer.bean2.response;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.bean2.UserInfo;

/**
 * 登录返回（旧版界面）：用户资料（含token）
 */
public class LoginR extends BaseResponse {
	private UserInfo userinfo;
	/** 注册返回的登录token */
	private String token;

	public UserInfo getUserinfo() {
		return userinfo;
	}

	public String getToken() {
		return token;
	}
}
