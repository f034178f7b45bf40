/*
 * Serializable holder for the order picked on the detail page: the item code, two spec strings,
 * the sold count kept as a String, and a boxed Double price.
 */
package com.valvitec.berserk.bean.request;

import java.io.Serializable;

/**
 * 详情页选好的疯抢订单：项目编码、规格、数量和总价，交给BerserkPlaceanorderBean。
 */
public class FqDetailOrder implements Serializable {
	private String code;
	private String spec1;
	private String spec2;
	private String soldNum;
	/**
	 * Boxed, so it stays null until set and callers must check before unboxing.
	 */
	private Double price;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSpec1() {
		return spec1;
	}

	public void setSpec1(String spec1) {
		this.spec1 = spec1;
	}

	public String getSpec2() {
		return spec2;
	}

	public void setSpec2(String spec2) {
		this.spec2 = spec2;
	}

	public String getSoldNum() {
		return soldNum;
	}

	public void setSoldNum(String soldNum) {
		this.soldNum = soldNum;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}
}
