/*
 * Represents one shop in the cart: its checked state, the totals for its selected products and its
 * product list. totalPrice and transPrice are doubles that start at 0.0 and change only through
 * their setters, because this class never recomputes them from productlist. Whatever code changes
 * a selection therefore has to write both totals back itself.
 */
package com.valvitec.consumer.bean2;

import java.util.List;

/**
 * <br>类描述: 购物车中商家列表和商品列表的实体类
 * <br>功能详细描述: 包含商家的信息和购买列表
 */
public class ShoppingOrderBean {
	private String shopname;		// 店铺名称
	private String shopid;			// 店铺的id
	private String shoptype;		// 0 外卖1自取
	private String big_type_id;
	private String type_id;
	private String  give_flag;
	/**
	 * isChecked and setChecked follow the JavaBean pattern for booleans, so bean tools see a
	 * property named checked; a new entry starts unchecked.
	 */
	private boolean isChecked = false;		// 是否已经选择
	private double totalPrice;						// 此商家中选中商品的总价格
	private double transPrice;						// 此商家中运费的总价格
	/**
	 * Null until setProductlist is called; the list is held by reference, not copied.
	 */
	private List<ShoppingProMsgBean> productlist;	// 产品列表
	private String wz_redpaper;
	private String telphone;
	private String teluserphone;

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getShoptype() {
		return shoptype;
	}

	public void setShoptype(String shoptype) {
		this.shoptype = shoptype;
	}

	public String getBig_type_id() {
		return big_type_id;
	}

	public void setBig_type_id(String big_type_id) {
		this.big_type_id = big_type_id;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public double getTransPrice() {
		return transPrice;
	}

	public void setTransPrice(double transPrice) {
		this.transPrice = transPrice;
	}

	public List<ShoppingProMsgBean> getProductlist() {
		return productlist;
	}

	public void setProductlist(List<ShoppingProMsgBean> productlist) {
		this.productlist = productlist;
	}

	public String getGive_flag() {
		return give_flag;
	}

	public void setGive_flag(String give_flag) {
		this.give_flag = give_flag;
	}

	public String getWz_redpaper() {
		return wz_redpaper;
	}

	public void setWz_redpaper(String wz_redpaper) {
		this.wz_redpaper = wz_redpaper;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getTeluserphone() {
		return teluserphone;
	}

	public void setTeluserphone(String teluserphone) {
		this.teluserphone = teluserphone;
	}

	@Override
	public String toString() {
		// Prints only the first nine fields; give_flag, wz_redpaper, telphone and teluserphone are
		// left out.
		return "ShoppingOrderBean [shopname=" + shopname + ", shopid="
				+ shopid + ", shoptype=" + shoptype + ", big_type_id="
				+ big_type_id + ", type_id=" + type_id + ", isChecked="
				+ isChecked + ", totalPrice=" + totalPrice + ", transPrice="
				+ transPrice + ", productlist=" + productlist + "]";
	}
	

}
