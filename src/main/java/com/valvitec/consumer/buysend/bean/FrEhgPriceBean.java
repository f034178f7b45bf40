/*
 * One price-range filter option with its label and bounds, kept as strings exactly as received.
 * Every field has a setter, so the client can build entries itself as well as receive them.
 */
package com.valvitec.consumer.buysend.bean;

/**
 * 免费兑换价格筛选条目：名称与价格区间
 */
public class FrEhgPriceBean {
	private String level_name;
	private String min_price;
	private String max_price;

	public String getLevel_name() {
		return level_name;
	}

	public void setLevel_name(String level_name) {
		this.level_name = level_name;
	}

	public String getMin_price() {
		return min_price;
	}

	public void setMin_price(String min_price) {
		this.min_price = min_price;
	}

	public String getMax_price() {
		return max_price;
	}

	public void setMax_price(String max_price) {
		this.max_price = max_price;
	}
}
