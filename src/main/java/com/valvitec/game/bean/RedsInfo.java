/*
 * A Serializable holder for red-packet data, where every value except the two booleans is kept as
 * a String exactly as set. Nothing here parses or checks the values, so amounts and counts have to
 * be converted by whoever reads them.
 */
package com.valvitec.game.bean;

import java.io.Serializable;

public class RedsInfo implements Serializable{
	/**
	 * Fixed at 1L, so serialized instances stay readable after added fields, which come back with
	 * default values.
	 */
	private static final long serialVersionUID = 1L;
	private String img;
	private String notice;
	private String money;
	private String type;
	private String explosion;
	private String e_time;
	private String gift_content;
	private String redpaperid;
	/**
	 * The counts are stored as strings, so a caller comparing totalcount with usedcount has to
	 * parse both and handle null or non-numeric text.
	 */
	private String totalcount;
	private String usedcount;
	private String redpapernum;
	/**
	 * Both flags start false and change only through their setters.
	 */
	private boolean flag = false;//抢完
	private boolean receiveflag = false;//已抢过

	
	/**
	 * 红包图片
	 * @return
	 */
	public String getImg() {
		return img;
	}
	
	/**
	 * 红包说明
	 * @return
	 */
	public String getNotice() {
		return notice;
	}
	
	/**
	 * 红包金额
	 * @return
	 */
	public String getMoney() {
		return money;
	}
	
	/**
	 * 类型
	 * @return
	 */
	public String getType() {
		return type;
	}
	
	public String getExplosion() {
		return explosion;
	}
	
	/**
	 * 结束时间
	 * @return
	 */
	public String getE_time() {
		return e_time;
	}
	
	/**
	 * 描述
	 * @return
	 */
	public String getGift_content() {
		return gift_content;
	}
	
	/**
	 * 红包ID
	 * @return
	 */
	public String getRedpaperid() {
		return redpaperid;
	}
	
	/**
	 * 总数
	 * @return
	 */
	public String getTotalcount() {
		return totalcount;
	}
	
	/**
	 * 使用次数
	 * @return
	 */
	public String getUsedcount() {
		return usedcount;
	}
	
	public String getRedpapernum() {
		return redpapernum;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setExplosion(String explosion) {
		this.explosion = explosion;
	}

	public void setE_time(String e_time) {
		this.e_time = e_time;
	}

	public void setGift_content(String gift_content) {
		this.gift_content = gift_content;
	}

	public void setRedpaperid(String redpaperid) {
		this.redpaperid = redpaperid;
	}

	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}

	public void setUsedcount(String usedcount) {
		this.usedcount = usedcount;
	}

	public void setRedpapernum(String redpapernum) {
		this.redpapernum = redpapernum;
	}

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
	
	
}
