/*
 * Gson target for the detail reply: code and msg come from BaseResponse, and the payload lands in
 * data.
 */
package com.valvitec.consumer.buysend.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.buysend.bean.BuySQuanDetailBean;

/**
 * 抵价券详情的返回
 */
public class BuySQuanDetailR extends BaseResponse {
	public BuySQuanDetailBean data;
}
