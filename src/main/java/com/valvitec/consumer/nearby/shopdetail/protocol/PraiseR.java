/*
 * Gson target for a like or unlike reply, carrying the count as text.
 */
package com.valvitec.consumer.nearby.shopdetail.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * 点赞/取消点赞的返回：当前点赞数
 */
public class PraiseR extends BaseResponse {
	private String count;

	public String getCount() {
		return count;
	}
}
