/*
 * Top-level category: CategoryAdapter shows its name, and getType returns its subcategory entries
 * as JobHotCategoriesBean objects.
 */
package com.valvitec.consumer.recruit.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一级职位分类，type为其下的子分类列表。
 */
public class JobCategoriesBean implements Serializable {
	private String name;
	private ArrayList<JobHotCategoriesBean> type;

	public String getName() {
		return name;
	}

	public ArrayList<JobHotCategoriesBean> getType() {
		return type;
	}
}
