/*
 * Holds one money entry's raw string fields plus a selection flag, and adds alias accessors that
 * SelectMoneyAdapter reads. getPrice and setPrice map onto give_money and getShopName and
 * setShopName onto shop_name, while the start and end setters store into created_at and e_time.
 * The time getters pass the stored value through DateTimeUtil.getFormat2 on each call and leave
 * the raw strings unchanged.
 */
package com.valvitec.consumer.adapter2;

import com.valvitec.consumer.util.DateTimeUtil;

public class SelectMoneyBean {

	private String give_money;
	private String shop_name;
	private String e_time;
	private String created_at;
	/**
	 * Selection flag that SelectMoneyAdapter reads to choose the card background.
	 */
	private boolean isClick;
	private String give_id;
	/**
	 * Compared as a string by the adapter: "0" unused, "1" used.
	 */
	private String status;
	private String shop_id;

	public String getGive_money() {
		return give_money;
	}
	public void setGive_money(String give_money) {
		this.give_money = give_money;
	}
	public String getCreated_at() {
		return created_at;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	public String getE_time() {
		return e_time;
	}
	public void setE_time(String e_time) {
		this.e_time = e_time;
	}
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	} 

	public boolean isClick() {
		return isClick;
	}
	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}

	public String getPrice() {
		return getGive_money();
	}

	public void setPrice(String give_money) {
		setGive_money(give_money);
	}

	public String getStartTime() {
		return DateTimeUtil.getFormat2(created_at);
	}

	public void setStartTime(String created_at) {
		setCreated_at(created_at);
	}

	public String getEndTime() {
		return DateTimeUtil.getFormat2(getE_time());
	}

	/**
	 * Stores into e_time, so getE_time and getEndTime both see the new value.
	 */
	public void setEndTime(String invalid_at) {
		setE_time(invalid_at);
	}

	public String getShopName() {
		return getShop_name();
	}

	public void setShopName(String shop_name) {
		setShop_name(shop_name);
	}
	public String getGive_id() {
		return give_id;
	}
	public void setGive_id(String give_id) {
		this.give_id = give_id;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	
	
}
