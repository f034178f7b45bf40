/*
 * Request carrying lat, lon and coupon as strings, so the caller must turn coordinates into text
 * before setting them.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：附近商家
 ************************/

public class NearShopRequest extends Request {
	private String lat;
	private String lon;
	private String coupon;

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
}
