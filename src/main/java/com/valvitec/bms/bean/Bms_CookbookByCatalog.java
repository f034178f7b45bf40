/*
 * Groups a product list with type lists in two parallel pairs: list and types use this package's
 * beans, while list1 and types1 hold SubType and Category objects.
 */
package com.valvitec.bms.bean;

import com.valvitec.consumer.bean.category.Category;
import com.valvitec.consumer.bean.category.SubType;

import java.util.List;

public class Bms_CookbookByCatalog {

	private List<Bms_CookbookBean> list;
	private List<Bms_TypeListBean> types;

	private List<SubType> list1;
	private List<Category> types1;

	public List<SubType> getList1() {
		return list1;
	}

	public void setList1(List<SubType> list1) {
		this.list1 = list1;
	}

	public List<Category> getTypes1() {
		return types1;
	}

	public void setTypes1(List<Category> types1) {
		this.types1 = types1;
	}

	/**
	 * Appends to the current list, so setList must first have supplied a non-null, modifiable
	 * list.
	 */
	public void addList(List<Bms_CookbookBean> items) {
		list.addAll(items);
	}

	public List<Bms_CookbookBean> getList() {
		return list;
	}
	public void setList(List<Bms_CookbookBean> list) {
		this.list = list;
	}

	public List<Bms_TypeListBean> getTypes() {
		return types;
	}
	public void setTypes(List<Bms_TypeListBean> types) {
		this.types = types;
	}

}
