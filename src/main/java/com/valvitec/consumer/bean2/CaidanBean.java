/*
 * A menu dish's name, unit price and quantity, all kept as strings with getters only, so any
 * arithmetic needs parsing first.
 */
package com.valvitec.consumer.bean2;

import java.io.Serializable;

/**
 * 菜单中的一道菜：名称、单价、数量
 */
public class CaidanBean implements Serializable {
	private String name;
	private String price;
	private String num;

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getNum() {
		return num;
	}
}
