/*
 * Read-only order line for one product: productid, name, type, photo, wzprice and num, all kept as
 * strings with getters only, so values are fixed once filled.
 */
package com.valvitec.consumer.bean2;

import java.io.Serializable;

/**
 * 订单中的一件商品
 */
public class OrderItemProBean implements Serializable {
	private String productid;
	private String name;
	private String type;
	private String photo;
	private String wzprice;
	private String num;

	public String getProductid() {
		return productid;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getPhoto() {
		return photo;
	}

	public String getWzprice() {
		return wzprice;
	}

	public String getNum() {
		return num;
	}
}
