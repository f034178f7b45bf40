/*
 * Adds an address and a picture URL string to the fields CityInfo already holds; both are plain
 * getter and setter pairs.
 */
package com.valvitec.consumer.city.opencitys.Bean;

import com.valvitec.consumer.bean.CityInfo;

/**
 * 开通城市信息（服务器 getopencities 的 citylist 条目，也存于本地 opencity 表）
 */
public class OpenCityInfo extends CityInfo {

	private String address;
	private String picurl;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
}
