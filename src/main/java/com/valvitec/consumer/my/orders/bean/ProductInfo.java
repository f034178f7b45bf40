/*
 * One product line inside an order, held entirely as strings and listed in OrderInfo.productlist.
 * Quantity and price stay textual, so a line total needs both num and wzprice parsed by the
 * caller. For example, "2" and "15" must be parsed before they can give 30. toString prints every
 * field and is what OrderInfo's toString shows for each list entry.
 */
package com.valvitec.consumer.my.orders.bean;

import java.io.Serializable;

public class ProductInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;

	/**
	 * "name", "wzprice", "num", "photo", "type",
	 * "productid", "shopid", "isrule"
	 */
	private String name;
	private String wzprice;
	private String num;
	private String photo;
	private String type;
	private String shopid;
	/**
	 * isrule is a string, not a boolean, and nothing here checks which values it may take.
	 */
	private String isrule;
	private String productid;
	public String getName() {
		return name;
	}
	public String getWzprice() {
		return wzprice;
	}
	public String getNum() {
		return num;
	}
	public String getPhoto() {
		return photo;
	}
	public String getType() {
		return type;
	}
	public String getShopid() {
		return shopid;
	}
	public String getIsrule() {
		return isrule;
	}
	public String getProductid() {
		return productid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setWzprice(String wzprice) {
		this.wzprice = wzprice;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	public void setIsrule(String isrule) {
		this.isrule = isrule;
	}
	public void setProductid(String productid) {
		this.productid = productid;
	}
	
	@Override
	public String toString() {
		return "ProductInfo [name=" + name + ", wzprice=" + wzprice + ", num="
				+ num + ", photo=" + photo + ", type=" + type + ", shopid="
				+ shopid + ", isrule=" + isrule + ", productid=" + productid
				+ "]";
	}
}
