/*
 * Holds a pick section's two image URLs and the list of products shown in it.
 */
package com.valvitec.consumer.shopping.bean;

import java.util.List;

public class ShoppingPickBean {

	private String bg_img_url;
	private String bt_img_url;
	private List<ShoppingPickDetailBean> value;

	public String getBg_img_url() {
		return bg_img_url;
	}

	public String getBt_img_url() {
		return bt_img_url;
	}

	/**
	 * Returns the stored list itself, so changes made through it reach this bean.
	 */
	public List<ShoppingPickDetailBean> getValue() {
		return value;
	}

	public void setBg_img_url(String bg_img_url) {
		this.bg_img_url = bg_img_url;
	}

	public void setBt_img_url(String bt_img_url) {
		this.bt_img_url = bt_img_url;
	}

	public void setValue( List<ShoppingPickDetailBean> value) {
		this.value = value;
	}

}
