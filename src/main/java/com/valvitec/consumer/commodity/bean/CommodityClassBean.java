/*
 * Plain holder for a product category's id and display name, both settable strings.
 */
package com.valvitec.consumer.commodity.bean;


/**
 * 商品分类
 */
public class CommodityClassBean {
	private String id;
	private String classname;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}
}
