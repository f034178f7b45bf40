/*
 * Holds the background image URL, link URL and title of a coupon entry, with plain getters and
 * setters.
 */
package com.valvitec.consumer.shopping.bean;

public class ShoppingCouponBean {

	private String bg_img_url;
	private String coupon_url;
	private String title;

	public String getBg_img_url() {
		return bg_img_url;
	}

	public String getCoupon_url() {
		return coupon_url;
	}

	public String getTitle() {
		return title;
	}

	public void setBg_img_url(String bg_img_url) {
		this.bg_img_url = bg_img_url;
	}

	public void setCoupon_url(String coupon_url) {
		this.coupon_url = coupon_url;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
