/*
 * Search request with eight String fields and an int page. Unset strings stay null, but page
 * defaults to 0, so a request whose caller skips setPage still holds page 0 and not an absent
 * value.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：附近商品搜索（位置、城市、关键词、范围、排序、页码、赠送、所属商场）
 ************************/

public class NearbyProductRequest extends Request {
	private String lat;
	private String lon;
	private String city_id;
	private String q;
	private String fw;
	private String order;
	private int page;
	private String give_flag;
	private String up_shop_id;

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setQ(String q) {
		this.q = q;
	}

	public void setFw(String fw) {
		this.fw = fw;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setGive_flag(String give_flag) {
		this.give_flag = give_flag;
	}

	public void setUp_shop_id(String up_shop_id) {
		this.up_shop_id = up_shop_id;
	}
}
