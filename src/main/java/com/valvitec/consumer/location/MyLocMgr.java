/*
 * Holds the location currently in use as plain fields with getters and setters; the coordinates
 * are kept as strings and stay "0" until a location is set.
 */
package com.valvitec.consumer.location;

/**
 * 当前使用的位置：定位类型、经纬度、城市、地址和方位描述
 */
public class MyLocMgr {
	private int nLocType;// 1为在地图上选择的位置
	private String lat = "0";// "0" 表示尚未定位
	private String lon = "0";
	private String cityid;
	private String city_name;
	private String addr;
	private String direct;

	/**
	 * Replaces all seven fields in one call. Arguments are stored as given, so passing null for
	 * lat or lon means they no longer read as "0" for unset.
	 */
	public void setLoc(int nLocType, String lat, String lon, String cityid,
			String city_name, String addr, String direct) {
		this.nLocType = nLocType;
		this.lat = lat;
		this.lon = lon;
		this.cityid = cityid;
		this.city_name = city_name;
		this.addr = addr;
		this.direct = direct;
	}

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

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getDirect() {
		return direct;
	}

	public void setDirect(String direct) {
		this.direct = direct;
	}
}
