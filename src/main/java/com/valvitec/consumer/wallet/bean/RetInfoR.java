/*
 * Gson target for the auth reply: the retinfo pair plus an smsCode string.
 */
package com.valvitec.consumer.wallet.bean;

import com.valvitec.shop.BaseResponse;

/**
 * 绑卡鉴权（发短信验证码）的结果
 */
public class RetInfoR extends BaseResponse {
	public RetInfo retinfo;
	public String smsCode;
}
