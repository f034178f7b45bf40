/*
 * Plain holder for one location fix: nLocType, latitude and longitude as strings, city, district
 * and address, each with a getter and setter. Nothing is checked, so lat and lon may hold any
 * text.
 */
package com.valvitec.consumer.bean2;

/**
 * 一次定位的结果：定位类型（0 定位，1 由坐标反查）、经纬度、城市、区县和地址
 */
public class MyLoc {
	/**
	 * Defaults to 0 on a new instance, so an unset type reads the same as a located fix.
	 */
	private int nLocType;
	private String lat;
	private String lon;
	private String city;
	private String district;
	private String addr;

	public int getnLocType() {
		return nLocType;
	}

	public void setnLocType(int nLocType) {
		this.nLocType = nLocType;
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

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}
}
