/*
 * Holds a list request's city ID, latitude and longitude as strings, and the page and num paging
 * values as ints, through plain getter and setter pairs.
 */
package com.valvitec.berserk.bean.request;

import com.valvitec.consumer.bean2.request.Request;

/**
 * 疯抢列表请求：城市、位置和分页。
 */
public class BerserkRequestBean extends Request {
	private String cityid;
	private String lat;
	private String lon;
	/**
	 * Both int fields default to 0 when their setters are never called.
	 */
	private int page;
	private int num;

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
