/*
 * Reply with a YouhuiBean list, totalpage and curr_time. The time and the page count are strings
 * and must be parsed before they can be compared.
 */
package com.valvitec.consumer.bean2.response;

import com.valvitec.shop.BaseResponse;

import java.util.List;

/**
 * 优惠代金券订单列表返回：券列表、总页数和服务器当前时间（秒）
 */
public class YouhuiR extends BaseResponse {
	private List<YouhuiBean> datalist;
	private String totalpage;
	private String curr_time;

	public List<YouhuiBean> getDatalist() {
		return datalist;
	}

	public String getTotalpage() {
		return totalpage;
	}

	public String getCurr_time() {
		return curr_time;
	}
}
