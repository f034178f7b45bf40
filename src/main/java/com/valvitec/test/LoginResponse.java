/*
 * Gson model of the login reply, adding the user data to BaseResponse.
 */
package com.valvitec.test;

import com.google.gson.annotations.SerializedName;
import com.valvitec.shop.BaseResponse;

public class LoginResponse extends BaseResponse {

	public UserInfo2 getUserInfo() {
		return userInfo;
	}

	/**
	 * Gson fills this from the JSON key "a".
	 */
	@SerializedName("a")
	private UserInfo2 userInfo;

}
