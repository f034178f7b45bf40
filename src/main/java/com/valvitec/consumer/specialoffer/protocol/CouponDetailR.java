/*
 * Reply of the coupon detail request, carrying the detail object.
 */
package com.valvitec.consumer.specialoffer.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.specialoffer.bean.CouponDetailBean;

/**
 * 优惠券详情返回
 */
public class CouponDetailR extends BaseResponse {

	/**
	 * Filled from the couponinfo key.
	 */
	private CouponDetailBean couponinfo;

	public CouponDetailBean getCouponinfo() {
		return couponinfo;
	}
}
