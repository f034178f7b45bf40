/*
 * Holds one entry of the wallet list returned by the server, with money, dates, shop and order
 * fields kept as strings. Several getters replace an empty or null money or day value with "0", so
 * callers can print them without null checks. Paired alias accessors (price, shopName, startTime,
 * endTime) read and write the same fields as their underscored counterparts, and the two time
 * getters turn the stored timestamps into display text through DateUtils2.
 */
package com.valvitec.consumer.my.wallet.bean;

import android.text.TextUtils;

import com.valvitec.datetime.DateUtils2;

import java.util.List;

public class GiftsItemInfo {

	private String created_at;
	private String e_time;
	private String give_id;
	private String give_money;
	private String change_money;
	private String vaild_money;
	private String used_money;
	private String status;
	private String source_type;
	private String outtime_days;
	private String shop_id;
	private String shop_name;
	/**
	 * Starts true, so an item counts as clickable until setClick(false) is called.
	 */
	private boolean isClick = true;

	/**
	 * Non-static inner class, so each instance is tied to an enclosing GiftsItemInfo.
	 */
	class WZCoinsOrderlist {
		public String order_id;
		public String order_code;
		public String order_money;
	}

	private List<WZCoinsOrderlist> order_list;

	public String getChange_money() {
		// TextUtils.isEmpty covers both null and an empty string, so either yields "0";
		// used_money, vaild_money and outtime_days follow the same rule.
		return TextUtils.isEmpty(change_money) ? "0" : change_money;
	}

	public String getCreated_at() {
		return created_at;
	}

	public String getE_time() {
		return e_time;
	}

	public String getEndTime() {
		// Formats e_time with DateUtils2 style 4; getStartTime does the same for created_at, so
		// both dates show in one format.
		return DateUtils2.formatTimestampByStyle(getE_time(), 4);
	}

	public String getGive_id() {
		return give_id;
	}

	public String getGive_money() {
		return give_money;
	}

	public List<WZCoinsOrderlist> getOrder_list() {
		return order_list;
	}

	public String getOuttime_days() {
		return TextUtils.isEmpty(outtime_days) ? "0" : outtime_days;
	}

	public String getPrice() {
		// Alias of give_money; setPrice writes the same field.
		return getGive_money();
	}

	public String getShopName() {
		return getShop_name();
	}

	public String getShop_id() {
		return shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getSource_type() {
		return source_type;
	}

	public String getStartTime() {
		return DateUtils2.formatTimestampByStyle(created_at, 4);
	}

	public String getStatus() {
		return status;
	}

	public String getUsed_money() {
		return TextUtils.isEmpty(used_money) ? "0" : used_money;
	}

	public String getVaild_money() {
		return TextUtils.isEmpty(vaild_money) ? "0" : vaild_money;
	}

	public boolean isClick() {
		return isClick;
	}

	public void setChange_money(String change_money) {
		this.change_money = change_money;
	}

	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public void setE_time(String e_time) {
		this.e_time = e_time;
	}

	public void setEndTime(String eTime) {
		setE_time(eTime);
	}

	public void setGive_id(String give_id) {
		this.give_id = give_id;
	}

	public void setGive_money(String give_money) {
		this.give_money = give_money;
	}

	public void setOrder_list(List<WZCoinsOrderlist> order_list) {
		this.order_list = order_list;
	}

	public void setOuttime_days(String outtime_days) {
		this.outtime_days = outtime_days;
	}

	public void setPrice(String price) {
		setGive_money(price);
	}

	public void setShopName(String shopName) {
		setShop_name(shopName);
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public void setSource_type(String source_type) {
		this.source_type = source_type;
	}

	public void setStartTime(String startTime) {
		setCreated_at(startTime);
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUsed_money(String used_money) {
		this.used_money = used_money;
	}

	public void setVaild_money(String vaild_money) {
		this.vaild_money = vaild_money;
	}

}
