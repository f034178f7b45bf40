/*
 * Dish with name, image url and wzprice as strings; only url has a setter, so it is the one field
 * callers can replace.
 */
package com.valvitec.consumer.bean2;

import java.io.Serializable;

/**
 * 菜品：名称、图片和微众价
 */
public class CaipinBean implements Serializable {
	private String name;
	private String url;
	private String wzprice;

	public String getName() {
		return name;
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
}
