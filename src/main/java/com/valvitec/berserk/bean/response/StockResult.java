/*
 * Spec type entry for BerserkDetailList.spec_list: a type name and its array of values, kept by
 * reference; toString renders the array through Arrays.toString.
 */
package com.valvitec.berserk.bean.response;

import java.util.Arrays;

public class StockResult {
	private String name;		//类型名
	private String param[];//一级名称集合
	public void setName(String name) {
		this.name = name;
	}
	public void setParam(String[] param) {
		this.param = param;
	}
	public String getName() {
		return name;
	}
	public String[] getParam() {
		return param;
	}
	@Override
	public String toString() {
		return "StockResult{" +
				"name='" + name + '\'' +
				", param=" + Arrays.toString(param) +
				'}';
	}
}
