/*
 * Carries the order-creation reply that Gson fills from the server's JSON. Code and message come
 * from BaseResponse and decide success in AddorderWhitedoRequst, while these fields give the
 * created order's values and its shop. Every field is a String, so numbers and coordinates reach
 * callers as text.
 */
package com.valvitec.consumer.pay.protocol;

import com.valvitec.shop.BaseResponse;

public class AddorderWhitedoR extends BaseResponse {

	/**
	 * Gson sets these private fields by matching JSON keys to field names, so renaming one stops
	 * it from being filled; a key missing from the reply leaves its field null.
	 */
	private String order_code;
	private String ordertime;
	private String total_fee_money;
	private String true_money;
	private String true_fee;
	private String shopid;
	private String shopname;
	private String shopaddr;
	/**
	 * lat and lon stay strings, so a caller needing numbers must parse them and handle null or
	 * malformed text.
	 */
	private String lat;
	private String lon;
	private String tn;
	private String callbackurl;
	private String tradeno;

	/**
	 * The getters only return the parsed values; Gson writes the fields directly and does not go
	 * through the setters.
	 */
	public String getCallbackurl() {
		return callbackurl;
	}

	public String getLat() {
		return lat;
	}

	public String getLon() {
		return lon;
	}

	public String getOrder_code() {
		return order_code;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public String getShopaddr() {
		return shopaddr;
	}

	public String getShopid() {
		return shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public String getTn() {
		return tn;
	}

	public String getTotal_fee_money() {
		return total_fee_money;
	}

	public String getTradeno() {
		return tradeno;
	}

	public String getTrue_fee() {
		return true_fee;
	}

	public String getTrue_money() {
		return true_money;
	}

	public void setCallbackurl(String callbackurl) {
		this.callbackurl = callbackurl;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public void setShopaddr(String shopaddr) {
		this.shopaddr = shopaddr;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	public void setTotal_fee_money(String total_fee_money) {
		this.total_fee_money = total_fee_money;
	}

	public void setTradeno(String tradeno) {
		this.tradeno = tradeno;
	}

	public void setTrue_fee(String true_fee) {
		this.true_fee = true_fee;
	}

	public void setTrue_money(String true_money) {
		this.true_money = true_money;
	}

}
