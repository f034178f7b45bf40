/*
 * Gson target for the voucher purchase reply, carrying the order, trade, payment and shop data the
 * client needs next. Fields are private with getters only, so values come solely from parsing.
 * Amounts and counts arrive as strings and are never converted here, so any arithmetic or
 * formatting is up to the caller.
 */
package com.valvitec.consumer.buysend.protocol;

import com.valvitec.shop.BaseResponse;

import java.io.Serializable;

/**
 * 购买抵价券的返回：订单、数量与金额（白拿币抵扣give_pay_money，需支付true_money），支付参数及适用商家
 */
public class BuySQuanOrderR extends BaseResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private String order_id;
	private String tradeno;
	/**
	 * tn and callbackurl are passed through untouched for the payment step; no getter parses or
	 * checks them.
	 */
	private String tn;
	private String callbackurl;
	private String img;
	private String num;
	private String price;
	private String total_price;
	private String give_pay_money;
	private String true_money;
	private String shopid;
	private String shop_name;
	/**
	 * lat and lon are primitives, so a reply without them yields 0.0 rather than null.
	 */
	private double lat;
	private double lon;
	private String shop_addr;
	private String give_flag;
	private String time;

	public String getOrder_id() {
		return order_id;
	}

	public String getTradeno() {
		return tradeno;
	}

	public String getTn() {
		return tn;
	}

	public String getCallbackurl() {
		return callbackurl;
	}

	public String getImg() {
		return img;
	}

	public String getNum() {
		return num;
	}

	public String getPrice() {
		return price;
	}

	public String getTotal_price() {
		return total_price;
	}

	public String getGive_pay_money() {
		return give_pay_money;
	}

	public String getTrue_money() {
		return true_money;
	}

	public String getShopid() {
		return shopid;
	}

	public String getShop_name() {
		return shop_name;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public String getShop_addr() {
		return shop_addr;
	}

	public String getGive_flag() {
		return give_flag;
	}

	public String getTime() {
		return time;
	}
}
