/*
 * Serializable address record with twelve string fields, getters and setters, plus
 * clone(BuyerInfoBean), which overwrites this instance's fields from another address.
 */
package com.valvitec.consumer.consignee.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class BuyerInfoBean implements Serializable {

	private String id;// 地址id
	private String userid;// 用户id
	private String name;// 收货人
	private String sex;// 性别
	private String mobile;// 手机号
	private String province;// 省
	private String city;// 市
	private String county;// 区县
	private String address;// 详细地址
	private String room_num;// 门牌号
	/**
	 * lat and lon are kept as text; nothing here parses them or checks their range.
	 */
	private String lat;// 纬度
	private String lon;// 经度

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRoom_num() {
		return room_num;
	}

	public void setRoom_num(String room_num) {
		this.room_num = room_num;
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

	/**
	 * 复制另一个地址的全部字段
	 */
	public void clone(BuyerInfoBean other) {
		// This overload is named clone but is not Object.clone: it copies field references into
		// this existing object and returns nothing. A null other throws NullPointerException on
		// this line. Every field is replaced even when other's value is null, so copying from a
		// partly filled source clears those fields here.
		this.id = other.id;
		this.userid = other.userid;
		this.name = other.name;
		this.sex = other.sex;
		this.mobile = other.mobile;
		this.province = other.province;
		this.city = other.city;
		this.county = other.county;
		this.address = other.address;
		this.room_num = other.room_num;
		this.lat = other.lat;
		this.lon = other.lon;
	}
}
