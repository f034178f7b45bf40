/*
 * Holds one pick product's id, image URL and price text.
 */
package com.valvitec.consumer.shopping.bean;

public class ShoppingPickDetailBean {

	private String product_id;
	private String product_img_url;
	/**
	 * Shown as-is as the cell text in ShoppingPickProductAdapter, while product_id goes into the
	 * "productid" extra.
	 */
	private String wzprice;

	public String getProduct_id() {
		return product_id;
	}

	public String getProduct_img_url() {
		return product_img_url;
	}

	public String getWzprice() {
		return wzprice;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public void setProduct_img_url(String product_img_url) {
		this.product_img_url = product_img_url;
	}

	public void setWzprice(String wzprice) {
		this.wzprice = wzprice;
	}
}
