/*
 * Holds one shop's entry in the shopping cart: ids, names, phone numbers, type codes, flags, two
 * prices, a checked state and that shop's product list. Every getter and setter returns or stores
 * its field as given, with no checks. ShoppingcarListDataTrans prunes the product list, and
 * ShoppingCartManager.submitCart passes a list of these on to payOrder.
 */
package com.valvitec.consumer.shoppingcart.bean;

import java.util.List;

public class ShopInfo {

	private String shopname;
	private String shopid;
	private String teluserphone;
	private String telphone;
	private String shoptype;
	private String big_type_id;
	private String type_id;
	private String wz_redpaper;
	private String give_flag;

	 /**
	  * Stored as given; nothing in this class derives either price from productlist.
	  */
	 private double transPrice;
	 private double totalPrice;//总价

	/**
	 * Starts false on every new instance; only setChecked changes it.
	 */
	private boolean isChecked = false;
	
	/**
	 * Null until setProductlist is called. The getter returns this same list, and
	 * ShoppingcarListDataTrans removes entries from it in place.
	 */
	private List<ProInfo> productlist;



	public String getBig_type_id() {
		return big_type_id;
	}

	public String getGive_flag() {
		return give_flag;
	}

	public List<ProInfo> getProductlist() {
		return productlist;
	}
	public String getShopid() {
		return shopid;
	}
	public String getShopname() {
		return shopname;
	}
	public String getShoptype() {
		return shoptype;
	}

	public String getTelphone() {
		return telphone;
	}
	public String getTeluserphone() {
		return teluserphone;
	}
	public double getTotalPrice() {
		return totalPrice;
	}
	public double getTransPrice() {
		return transPrice;
	}
	public String getType_id() {
		return type_id;
	}

	public String getWz_redpaper() {
		return wz_redpaper;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setBig_type_id(String big_type_id) {
		this.big_type_id = big_type_id;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public void setGive_flag(String give_flag) {
		this.give_flag = give_flag;
	}

	public void setProductlist(List<ProInfo> productlist) {
		this.productlist = productlist;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
	public void setShoptype(String shoptype) {
		this.shoptype = shoptype;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
	public void setTeluserphone(String teluserphone) {
		this.teluserphone = teluserphone;
	}
	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}
	public void setTransPrice(double transPrice) {
		this.transPrice = transPrice;
	}
	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public void setWz_redpaper(String wz_redpaper) {
		this.wz_redpaper = wz_redpaper;
	}

	@Override
	public String toString() {
		// Leaves out the phone numbers, the redpaper field, both prices and the checked state;
		// productlist is printed through its own toString.
		return "ShopInfo [shopname=" + shopname + ", shopid=" + shopid
				+ ", shoptype=" + shoptype + ", big_type_id=" + big_type_id
				+ ", type_id=" + type_id + ", give_flag=" + give_flag
				+ ",productlist=" + productlist + "]";
	}
	
}
