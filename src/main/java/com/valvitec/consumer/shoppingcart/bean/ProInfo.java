/*
 * One cart product, with its prices and quantity kept as strings and a check flag held only on the
 * device.
 */
package com.valvitec.consumer.shoppingcart.bean;

/**
 * 购物车中的一件商品
 */
public class ProInfo {

	private String productid;
	private String name;
	private String type;
	private String photo;
	private String price;//价格
	private String wzprice;//微知价格
	private String num;//数量

	/**
	 * 本地选中状态
	 */
	private boolean isChecked = false;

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

	/**
	 * num is the only server field with a setter, so a quantity change can be written back into
	 * the bean.
	 */
	public void setNum(String num) {
		this.num = num;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
