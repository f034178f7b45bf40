/*
 * Holds one shop entry as strings: id, name, logo, title, creation time and a message count. The
 * class defines no toString, so logging an instance prints Object's default text.
 */
package com.valvitec.consumer.my.messages.bean;

public class ShopBean {
	private String shopid;// 店铺id
	private String busshopname;// 商家名称
	private String main_img;// 店铺logo
	private String title;// 店铺标题
	/**
	 * Raw text; no date parsing or formatting happens in this class.
	 */
	private String created_at;
	/**
	 * A count held as text, so convert it with Integer.parseInt before comparing or summing; a
	 * null or non-digit value throws NumberFormatException.
	 */
	private String message_num;
	
	public String getMain_img() {
		return main_img;
	}
	public String getTitle() {
		return title;
	}
	public String getMessage_num() {
		return message_num;
	}
	public void setMain_img(String main_img) {
		this.main_img = main_img;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setMessage_num(String message_num) {
		this.message_num = message_num;
	}
	public String getShopid() {
		return shopid;
	}
	public String getBusshopname() {
		return busshopname;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	public void setBusshopname(String busshopname) {
		this.busshopname = busshopname;
	}
	
	public String getCreated_at() {
		return created_at;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

}
