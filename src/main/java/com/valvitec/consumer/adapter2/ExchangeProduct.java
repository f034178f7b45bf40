/*
 * Holds one response page of exchange products as ExchangeRightBean items, with a numeric code, a
 * message, a level name and a total page count, exposed through plain getters and setters.
 */
package com.valvitec.consumer.adapter2;

import java.util.List;

public class ExchangeProduct {
	/**
	 * Stays null until setProductlist is called; getProductlist returns that same list object.
	 */
	private List<ExchangeRightBean> productlist;
	private String level_name;
	private int code;
	private int total_page;
	private String msg;

	public void setProductlist(List<ExchangeRightBean> productlist) {
		this.productlist = productlist;
	}
 
	public List<ExchangeRightBean> getProductlist() {
		return this.productlist;
	}

	public void setLevel_name(String level_name) {
		this.level_name = level_name;
	}

	public String getLevel_name() {
		return this.level_name;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	public void setTotal_page(int total_page) {
		this.total_page = total_page;
	}

	public int getTotal_page() {
		return this.total_page;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return this.msg;
	}

}
