/*
 * One cart product: fixed strings for id, name, type, photo, price and wzprice, plus num and a
 * checked flag that can be changed in place.
 */
package com.valvitec.consumer.bean2;

import java.io.Serializable;

/**
 * 购物车中的一件商品（是否选中）
 */
public class ShoppingProMsgBean implements Serializable {
	private String productid;
	private String name;
	private String type;
	private String photo;
	private String price;
	private String wzprice;
	private String num;
	/**
	 * Defaults to false. It is not transient, so the checked state is kept when an instance is
	 * serialized.
	 */
	private boolean checked;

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

	public String getPrice() {
		return price;
	}

	public String getWzprice() {
		return wzprice;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
