/*
 * Serializable record of one wallet red paper, built from a RedsInfo and then filled in through
 * setters. The constructor copies seven values (id, type, money, gift content, end time, image and
 * notice), and every other field stays null until its setter runs. toString lists most fields in
 * one line for logging.
 */
package com.valvitec.consumer.my.wallet.bean;

import com.valvitec.game.bean.RedsInfo;

import java.io.Serializable;

public class WzWalletInfo implements Serializable {
	/**
	 * Fixed so that Java serialization accepts stored or passed instances for as long as the class
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String locked_at;
	private String redpaper_code;
	private String money_min_consume;

	public void setLocked_at(String locked_at) {
		this.locked_at = locked_at;
	}

	public void setRedpaper_code(String redpaper_code) {
		this.redpaper_code = redpaper_code;
	}

	public void setMoney_min_consume(String money_min_consume) {
		this.money_min_consume = money_min_consume;
	}

	public String getLocked_at() {
		return locked_at;
	}

	public String getRedpaper_code() {
		return redpaper_code;
	}

	public String getMoney_min_consume() {
		return money_min_consume;
	}

	/**
	 * This is the only constructor, so every instance needs a non-null RedsInfo; a null argument
	 * throws NullPointerException at the first getter call. Values are taken exactly as the
	 * getters return them, with no defaults.
	 */
	public WzWalletInfo(RedsInfo mRedsInfo) {
		this.redpaperid = mRedsInfo.getRedpaperid();
		this.type = mRedsInfo.getType();
		this.money = mRedsInfo.getMoney();
		this.gift_content = mRedsInfo.getGift_content();
		this.e_time = mRedsInfo.getE_time();
		this.img = mRedsInfo.getImg();
		this.notice = mRedsInfo.getNotice();
	}

	private String redpaperid;
	private String type;
	private String money;
	private String gift_content;
	/**
	 * Not set by the constructor; only setGift_min_consume fills it.
	 */
	private String gift_min_consume;
	private String rule;

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getRule() {
		return rule;
	}

	public void setGift_min_consume(String gift_min_consume) {
		this.gift_min_consume = gift_min_consume;
	}

	public String getGift_min_consume() {
		return gift_min_consume;

	}

	/**
	 * Shop id, shop name and gettime below are also left null by the constructor; only e_time, img
	 * and notice in this group are copied.
	 */
	private String shop_id;
	private String shopname;
	private String gettime;
	private String e_time;
	private String img;

	private String notice;

	public String getE_time() {
		return e_time;
	}

	public String getGettime() {
		return gettime;
	}

	public String getGift_content() {
		return gift_content;
	}

	public String getImg() {
		return img;
	}

	public String getMoney() {
		return money;
	}

	public String getRedpaperid() {
		return redpaperid;
	}

	public String getShop_id() {
		return shop_id;
	}

	public String getShopname() {
		return shopname;
	}

	public String getType() {
		return type;
	}

	public void setE_time(String e_time) {
		this.e_time = e_time;
	}

	public void setGettime(String gettime) {
		this.gettime = gettime;
	}

	public void setGift_content(String gift_content) {
		this.gift_content = gift_content;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setRedpaperid(String redpaperid) {
		this.redpaperid = redpaperid;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	@Override
	public String toString() {
		// Builds a one-line dump of the fields; notice is not part of it.
		return "WzWalletInfo [redpaperid=" + redpaperid + ", type=" + type
				+ ", money=" + money + ", gift_content=" + gift_content
				+ ", gift_min_consume=" + gift_min_consume + ", rule=" + rule
				+ ", shop_id=" + shop_id + ", shopname=" + shopname
				+ ", gettime=" + gettime + ", e_time=" + e_time
				+ ", locked_at=" + locked_at + ", redpaper_code="
				+ redpaper_code + ", money_min_consume=" + money_min_consume
				+ ", img=" + img + "]";
	}

}
