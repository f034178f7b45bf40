/*
 * Serializable bean holding a name, an image url and a price, each as a String with a plain getter
 * and setter.
 */
package com.valvitec.consumer.nearby.shopdetail.bean;

import java.io.Serializable;

/**
 * 店铺的菜品/商品：名称、图片和价格
 */
public class Dishes implements Serializable {
	private String name;
	private String url;
	/**
	 * The price is text, so formatting or arithmetic needs parsing first.
	 */
	private String wzprice;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getWzprice() {
		return wzprice;
	}

	public void setWzprice(String wzprice) {
		this.wzprice = wzprice;
	}
}
