/*
 * Response that exposes only the postagreementurl string, which stays null unless filled.
 */
package com.valvitec.bms.protocol.getbmsintro;

import com.valvitec.shop.BaseResponse;

/**
 * 百秒送说明页地址
 */
public class GetBmsIntroR extends BaseResponse {
	private String postagreementurl;

	public String getPostagreementurl() {
		return postagreementurl;
	}
}
