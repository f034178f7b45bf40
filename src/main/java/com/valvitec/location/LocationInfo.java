/*
 * Plain holder for one location result that is sent in a Handler message. It keeps the address
 * text, city, district, coordinates stored as strings, an optional place name, and a type that
 * marks which path produced it.
 */
package com.valvitec.location;

public class LocationInfo {
	// 结果来源：POI 反查为 BAIDU，定位坐标反查为 GPS
	public static final int BAIDU = 0;
	/**
	 * An unset type keeps the int default of 0, which reads as BAIDU.
	 */
	public static final int GPS = 1;

	private String address;
	private String city;
	private String district;
	/**
	 * Coordinates are stored as decimal text; for example, String.valueOf(39.9) gives "39.9". name
	 * stays null unless a point of interest supplied it.
	 */
	private String latitude;
	private String longitude;
	private String name;
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return this.address;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return this.city;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLatitude() {
		return this.latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLongitude() {
		return this.longitude;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getDistrict() {
		return this.district;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

}
