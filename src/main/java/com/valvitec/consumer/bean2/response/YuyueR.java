/*
 * Reply with validitytime and like_num as strings on top of BaseResponse.
 */
package com.valvitec.consumer.bean2.response;

import com.valvitec.shop.BaseResponse;

/**
 * 通用返回：验证码有效时间（秒）、点赞数
 */
public class YuyueR extends BaseResponse {
	private String validitytime;
	private String like_num;

	public String getValiditytime() {
		return validitytime;
	}

	public String getLike_num() {
		return like_num;
	}

	@Override
	public String toString() {
		// Includes code and msg through the inherited getters, alongside this class's two fields.
		return "YuyueR [code=" + getCode() + ", msg=" + getMsg() + ", validitytime=" + validitytime
				+ ", like_num=" + like_num + "]";
	}
}
