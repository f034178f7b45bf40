/*
 * Read-only category entry. CategoryAdapter shows only its name, and JobCategoriesBean keeps a
 * list of these as subcategories.
 */
package com.valvitec.consumer.recruit.bean;

import java.io.Serializable;

/**
 * 职位分类（热门分类及二、三级分类），由Gson从服务器返回解析。
 */
public class JobHotCategoriesBean implements Serializable {
	private String id;
	private String name;
	private String parent_id;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getParent_id() {
		return parent_id;
	}
}
