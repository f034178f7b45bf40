/*
 * Response holder with product info, a detail page URL, and current and end times kept as strings;
 * it has getters only, so nothing in this class sets the fields.
 */
package com.valvitec.berserk.bean.response;

import com.valvitec.shop.BaseResponse;

/**
 * 疯抢详情返回：商品信息、图文详情地址、服务器时间和结束时间（秒）。
 */
public class BerserDetailResultBean extends BaseResponse {
	private BerserkDetailList productinfo;
	private String detailurl;
	private String curr_time;
	private String end_time;

	public BerserkDetailList getProductinfo() {
		return productinfo;
	}

	public String getDetailurl() {
		return detailurl;
	}

	public String getCurr_time() {
		return curr_time;
	}

	public String getEnd_time() {
		return end_time;
	}
}
