/*
 * Holds one map search hit as a serializable value object: an id, a place name, its address and
 * city, a latitude and longitude, and a distance. Every field is read and written only through
 * plain getters and setters, so nothing here checks or computes a value.
 */
package com.valvitec.consumer.map.bean;

import java.io.Serializable;

/**
 * 地图搜索结果：地点名称、地址、城市、坐标和与当前位置的距离
 */
public class SearchMapBean implements Serializable {
	private String uid;
	private String name;
	private String address;
	private String city;
	private double lat;
	private double lon;
	/**
	 * Unlike the other fields, distance is not part of the place itself; it stays 0.0 until a
	 * caller sets it.
	 */
	private double distance;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}
}
