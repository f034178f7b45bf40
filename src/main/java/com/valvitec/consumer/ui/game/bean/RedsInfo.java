/*
 * Serializable bean of eleven string fields, among them used and total counts, money, red-packet
 * count and id, expiry time and notice, plus two boolean flags that start false. Every field has a
 * plain getter and setter with no validation, and toString prints all thirteen fields.
 */
package com.valvitec.consumer.ui.game.bean;

import java.io.Serializable;

public class RedsInfo implements Serializable {

	/**
	 * Both counts are kept as text, so a caller comparing usedcount with totalcount must parse
	 * them first; Integer.parseInt throws NumberFormatException on null or non-numeric text.
	 */
	private String usedcount;//已用次数
	private String totalcount;//总次数
	private String type;
	private String money; // 金额
	private String img;
	private String gift_content;
	private String explosion;
	private String redpapernum; // 红包数量
	private String redpaperid;
	private String e_time;
	private String notice;
	/**
	 * The two booleans are the only non-string fields; they start false and change through setFlag
	 * and setReceiveflag.
	 */
	private boolean flag = false;
	private boolean receiveflag = false;
	
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public boolean isReceiveflag() {
		return receiveflag;
	}
	public void setReceiveflag(boolean receiveflag) {
		this.receiveflag = receiveflag;
	}
	public String getUsedcount() {
		return usedcount;
	}
	public String getTotalcount() {
		return totalcount;
	}
	public String getType() {
		return type;
	}
	public String getMoney() {
		return money;
	}
	public String getImg() {
		return img;
	}
	public String getGift_content() {
		return gift_content;
	}
	public String getExplosion() {
		return explosion;
	}
	public String getRedpapernum() {
		return redpapernum;
	}
	public void setUsedcount(String usedcount) {
		this.usedcount = usedcount;
	}
	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setGift_content(String gift_content) {
		this.gift_content = gift_content;
	}
	public void setExplosion(String explosion) {
		this.explosion = explosion;
	}
	public void setRedpapernum(String redpapernum) {
		this.redpapernum = redpapernum;
	}
	public String getRedpaperid() {
		return redpaperid;
	}
	public void setRedpaperid(String redpaperid) {
		this.redpaperid = redpaperid;
	}
	public String getE_time() {
		return e_time;
	}
	public void setE_time(String e_time) {
		this.e_time = e_time;
	}
	public String getNotice() {
		return notice;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	/**
	 * Output is bracketed, as in RedsInfo [usedcount=3, ...], with values unquoted, so a null
	 * string field and the text null print the same way.
	 */
	@Override
	public String toString() {
		return "RedsInfo [usedcount=" + usedcount + ", totalcount="
				+ totalcount + ", type=" + type + ", money=" + money + ", img="
				+ img + ", gift_content=" + gift_content + ", explosion="
				+ explosion + ", redpapernum=" + redpapernum + ", redpaperid="
				+ redpaperid + ", e_time=" + e_time + ", notice=" + notice
				+ ", flag=" + flag + ", receiveflag=" + receiveflag + "]";
	}
	
	
	
}
