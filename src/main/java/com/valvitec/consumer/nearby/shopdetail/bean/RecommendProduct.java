/*
 * Serializable bean for a recommended product, holding its id, name, image url and price as
 * Strings.
 */
package com.valvitec.consumer.nearby.shopdetail.bean;

import java.io.Serializable;

/**
 * 推荐商品
 */
public class RecommendProduct implements Serializable {
	/**
	 * The id is kept as text, exactly as it is stored.
	 */
	private String productid;
	private String name;
	private String url;
	private String wzprice;

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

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
