/*
 * Top-level merchant category holding an id, a name, a caipingid and its SubType list, with
 * getters only, so instances are filled from outside this class.
 */
package com.valvitec.consumer.bean.category;

import java.io.Serializable;
import java.util.List;

/**
 * 商家大类：名称及其小类
 */
public class Category implements Serializable {
	private String id;
	private String category;
	private String caipingid;
	/**
	 * Null until assigned, and there is no setter here.
	 */
	private List<SubType> type;

	public String getId() {
		return id;
	}

	public String getCategory() {
		return category;
	}

	public String getCaipingid() {
		return caipingid;
	}

	public List<SubType> getType() {
		return type;
	}
}
