/*
 * Response carrying the notice page url, exposed read-only through getUrl.
 */
package com.valvitec.consumer.my.wallet.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * 充值须知页地址
 */
public class PayNoticeR extends BaseResponse {
	private String url;

	public String getUrl() {
		return url;
	}
}
