/*
 * Holds one special-offer section of a shop detail: an int coupon type and its list of
 * CouponListBean entries, both set and read through plain accessors.
 */
package com.valvitec.consumer.nearby.shopdetail.bean;

import com.valvitec.consumer.specialoffer.bean.CouponListBean;

import java.util.List;

/**
 * 
 * 商圈详情，特价部分实体
 * 
 */
public class CouponBean {
	private int couponType;
	private List<CouponListBean> list;
	public int getCouponType() {
		return couponType;
	}
	public List<CouponListBean> getList() {
		return list;
	}
	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}
	public void setList(List<CouponListBean> list) {
		this.list = list;
	}
}
