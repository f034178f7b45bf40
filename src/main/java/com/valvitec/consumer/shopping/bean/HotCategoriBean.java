/*
 * Serializable holder for one category entry made of eight strings, set and read through plain
 * accessors and printed together by toString.
 */
package com.valvitec.consumer.shopping.bean;

import java.io.Serializable;

public class HotCategoriBean implements Serializable{
	

	/**
	 * All eight fields start null; nothing fills defaults, so each getter returns null until its
	 * setter runs.
	 */
	private String name; 
	private String conduct;
	private String city_id;
	/**
	 * The three wzcategory ids are stored independently; no check ties them to each other or to
	 * city_id.
	 */
	private String wzcategory_first_id;
	private String wzcategory_second_id;
	private String wzcategory_third_id;
	private String imgurl;
	private String default_cat_name;
	public String getCity_id() {
		return city_id;
	}
	public String getConduct() {
		return conduct;
	}
	public String getDefault_cat_name() {
		return default_cat_name;
	}
	public String getImgurl() {
		return imgurl;
	}
	public String getName() {
		return name;
	}
	public String getWzcategory_first_id() {
		return wzcategory_first_id;
	}
	public String getWzcategory_second_id() {
		return wzcategory_second_id;
	}
	public String getWzcategory_third_id() {
		return wzcategory_third_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public void setConduct(String conduct) {
		this.conduct = conduct;
	}
	public void setDefault_cat_name(String default_cat_name) {
		this.default_cat_name = default_cat_name;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setWzcategory_first_id(String wzcategory_first_id) {
		this.wzcategory_first_id = wzcategory_first_id;
	}
	public void setWzcategory_second_id(String wzcategory_second_id) {
		this.wzcategory_second_id = wzcategory_second_id;
	}
	public void setWzcategory_third_id(String wzcategory_third_id) {
		this.wzcategory_third_id = wzcategory_third_id;
	}
	/**
	 * Prints every field by name; with no equals or hashCode override, two beans with equal fields
	 * are still distinct objects in sets and maps.
	 */
	@Override
	public String toString() {
		return "HotCategoriBean [name=" + name + ", conduct=" + conduct
				+ ", city_id=" + city_id + ", wzcategory_first_id="
				+ wzcategory_first_id + ", wzcategory_second_id="
				+ wzcategory_second_id + ", wzcategory_third_id="
				+ wzcategory_third_id + ", imgurl=" + imgurl
				+ ", default_cat_name=" + default_cat_name + "]";
	}
	

}
