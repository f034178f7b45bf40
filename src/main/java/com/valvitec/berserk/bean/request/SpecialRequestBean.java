/*
 * Request holder with setters only: the range, latitude and longitude can be stored but not read
 * back through this class.
 */
package com.valvitec.berserk.bean.request;

import com.valvitec.consumer.bean2.request.Request;

/**
 * 特价搜索请求：范围(米)和位置。
 */
public class SpecialRequestBean extends Request {
	private String fw;
	private String lat;
	private String lon;

	public void setFw(String fw) {
		this.fw = fw;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}
}
