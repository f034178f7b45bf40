/*
 * Gson-filled response for the order info shown after payment. Each field takes the JSON key of
 * the same name and stays null when that key is absent.
 */
package com.valvitec.consumer.pay.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * 到店付订单信息，金额单位为分
 */
public class AfterBuysucessR extends BaseResponse {
	/**
	 * Every value, amounts included, is a string, so callers must parse it before doing
	 * arithmetic.
	 */
	private String busshopname;
	private String out_money;
	private String status;
	private String paytime;
	private String coupon_money;
	private String total_money;
	private String redpaper_money;
	private String true_money;
	private String coupontype;
	private String price;
	private String bargainprice;
	private String rebate;

	public String getBusshopname() {
		return busshopname;
	}

	public String getOut_money() {
		return out_money;
	}

	public String getStatus() {
		return status;
	}

	public String getPaytime() {
		return paytime;
	}

	public String getCoupon_money() {
		return coupon_money;
	}

	public String getTotal_money() {
		return total_money;
	}

	public String getRedpaper_money() {
		return redpaper_money;
	}

	public String getTrue_money() {
		return true_money;
	}

	public String getCoupontype() {
		return coupontype;
	}

	public String getPrice() {
		return price;
	}

	public String getBargainprice() {
		return bargainprice;
	}

	public String getRebate() {
		return rebate;
	}
}
