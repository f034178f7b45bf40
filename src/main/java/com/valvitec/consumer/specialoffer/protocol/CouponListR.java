/*
 * Gson fills datalist and curr_time from JSON keys of the same names; with no setters, a missing
 * key leaves the field null.
 */
package com.valvitec.consumer.specialoffer.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.specialoffer.bean.CouponListBean;
import java.util.List;

/**
 * 商家优惠券列表返回
 */
public class CouponListR extends BaseResponse {

	private List<CouponListBean> datalist;
	private String curr_time;

	public List<CouponListBean> getDatalist() {
		return datalist;
	}

	public String getCurr_time() {
		return curr_time;
	}
}
