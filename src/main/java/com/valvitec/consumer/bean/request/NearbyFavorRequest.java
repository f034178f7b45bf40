package com.valvitec.consumer.bean.request;

import com.valvitec.consumer.bean2.request.Request;

/**
 * 描述：附近店家直团（支持在线支付的商家优惠）的查询参数
 ************************/

public class NearbyFavorRequest extends Request {
	private String fw;
	private String city_id;
	private String lat;
	private String lon;
	private String order;
	private String bigtypeid;
	private String smalltypeid;
	private int page;
	private String onlinepay;

	public void setFw(String fw) {
		this.fw = fw;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setBigTypeId(String bigtypeid) {
		this.bigtypeid = bigtypeid;
	}

	public void setSmallId(String smalltypeid) {
		this.smalltypeid = smalltypeid;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setOnlinepay(String onlinepay) {
		this.onlinepay = onlinepay;
	}
}
