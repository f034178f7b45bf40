/*
 * A SmallCategory under another name, made Serializable so a Category can hold it; both
 * constructors only delegate.
 */
package com.valvitec.consumer.bean.category;

import java.io.Serializable;

import com.valvitec.consumer.shopcategory.bean.SmallCategory;

/**
 * 商家小类：pid 为所属大类的 id（同 SmallCategory）
 */
public class SubType extends SmallCategory implements Serializable {

	public SubType() {
	}

	public SubType(String category) {
		super(category);
	}
}
