/*
 * Carries one category filter option. category_id has no setter, so it is filled only by
 * reflective parsing, such as the Gson decode of FreeExchangeR.
 */
package com.valvitec.consumer.buysend.bean;

/**
 * 免费兑换分类筛选条目
 */
public class FrEhgCategoryBean {
	private String category_id;
	private String category_name;

	public String getCategory_id() {
		return category_id;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}
}
