/*
 * Setter-only holder that can be read only through its field names, since the fields have no
 * getters. Ints default to 0 and strings to null when a setter is never called, so an unset page,
 * num or type still holds 0.
 */
package com.valvitec.consumer.ui.game.bean;

/**
 * 钱包/红包列表请求参数
 */
public class CountResquest {
	private String userid;
	private int page;
	private int num;
	/** 1为未使用，2为已使用 */
	private int type;
	private String city_id;
	private String shopid;
	private String lat;
	private String lon;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}
}
