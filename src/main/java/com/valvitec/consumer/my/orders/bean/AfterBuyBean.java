/*
 * Holds one purchase record as plain text values: order identifiers, coupon data, money amounts,
 * timestamps, shop and contact details. It has a getter and setter for each field and no other
 * logic. Every field is a String, amounts and times included, so a caller that compares or sums
 * them must parse them first. Nothing is validated or defaulted, so a field that was never set
 * reads back as null.
 */
package com.valvitec.consumer.my.orders.bean;

import java.io.Serializable;

public class AfterBuyBean implements Serializable{
	
	/**
	 * The serial version is fixed, so Java serialization still accepts a stored instance after
	 * fields are added or removed. Any newly added field then reads back as null instead of the
	 * read failing with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String coupontype;
	/**
	 * This field is named in snake_case, while most others here are run-together lower-case words.
	 * Each accessor follows its field's spelling exactly, for example getCoupon_id beside
	 * getOrderid.
	 */
	private  String coupon_id;
	private String orderid;
	/**
	 * The money fields from here to total_money are separate strings. The class never derives one
	 * from another, so a total is only as consistent as whatever code set it.
	 */
	private String out_money;
	private String rebate;
	private String coupon_money;
	private String price;
	private String true_money;
	private String redpaper_money;
	private String total_money;
	private String order_code;
	/**
	 * paytime and ordertime are free-form strings, and no date format is enforced here.
	 */
	private String paytime;
	private String busshopname;
	private String ordertime;
	private String coupontitle;
	private String address;
	private String mobile;
	/**
	 * This phone field is kept separately from mobile, and setting one does not touch the other.
	 */
	private String teluserphone;
	private String status;
	private String shopid;
	private String bargainprice;
	public String getCoupontype() {
		return coupontype;
	}
	public String getCoupon_id() {
		return coupon_id;
	}
	public String getOrderid() {
		return orderid;
	}
	public String getOut_money() {
		return out_money;
	}
	public String getRebate() {
		return rebate;
	}
	public String getCoupon_money() {
		return coupon_money;
	}
	public String getPrice() {
		return price;
	}
	public String getTrue_money() {
		return true_money;
	}
	public String getRedpaper_money() {
		return redpaper_money;
	}
	public String getTotal_money() {
		return total_money;
	}
	public String getOrder_code() {
		return order_code;
	}
	public String getPaytime() {
		return paytime;
	}
	public String getBusshopname() {
		return busshopname;
	}
	public String getOrdertime() {
		return ordertime;
	}
	public String getCoupontitle() {
		return coupontitle;
	}
	public String getAddress() {
		return address;
	}
	public String getMobile() {
		return mobile;
	}
	public String getTeluserphone() {
		return teluserphone;
	}
	public String getStatus() {
		return status;
	}
	public String getShopid() {
		return shopid;
	}
	public String getBargainprice() {
		return bargainprice;
	}
	/**
	 * Each setter stores the reference as given, with no trimming or null check, so an empty
	 * string and null stay distinguishable.
	 */
	public void setCoupontype(String coupontype) {
		this.coupontype = coupontype;
	}
	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public void setOut_money(String out_money) {
		this.out_money = out_money;
	}
	public void setRebate(String rebate) {
		this.rebate = rebate;
	}
	public void setCoupon_money(String coupon_money) {
		this.coupon_money = coupon_money;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setTrue_money(String true_money) {
		this.true_money = true_money;
	}
	public void setRedpaper_money(String redpaper_money) {
		this.redpaper_money = redpaper_money;
	}
	public void setTotal_money(String total_money) {
		this.total_money = total_money;
	}
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}
	public void setBusshopname(String busshopname) {
		this.busshopname = busshopname;
	}
	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}
	public void setCoupontitle(String coupontitle) {
		this.coupontitle = coupontitle;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setTeluserphone(String teluserphone) {
		this.teluserphone = teluserphone;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	public void setBargainprice(String bargainprice) {
		this.bargainprice = bargainprice;
	}
	
	
}
