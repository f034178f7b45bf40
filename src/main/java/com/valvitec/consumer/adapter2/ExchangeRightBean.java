/*
 * Describes one exchangeable product plus selection and quantity state, and implements
 * Serializable so instances can be passed whole in serialized form. The ProductImgUrl, ProductName
 * and ProductPrice accessors are aliases that read and write thumb_pic, name and wzprice, so both
 * naming styles see the same values. Stock and sale counts stay strings; the adapters compare or
 * parse them where they use them.
 */
package com.valvitec.consumer.adapter2;

import java.io.Serializable;

public class ExchangeRightBean implements Serializable{
	
	private String give_product_id;

	private String category_id;
	
	
	/**
	 * Explicit, so deserialization checks this value instead of one computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	
	
	private String thumb_pic;
	private String name;
	private double wzprice;
	
	private String content_url;
	
	
	private String total_sale_num;
	
	private String product_desc;
	private String buy_notice;
	/**
	 * Text form of the stock; ExchangeAdapter blocks selection when it equals "0", and
	 * ExDetailedAdapter parses it with Integer.parseInt as the quantity ceiling.
	 */
	private String stock_num;
	private String sale_num;
	
	
	/**
	 * Selection state rather than product data, toggled by ExchangeAdapter's select control.
	 */
	private boolean isChecked;
	/**
	 * Starts at 1, the same floor the minus button in ExDetailedAdapter enforces.
	 */
	private int product_num=1;

	public String getThumb_pic() {
		return thumb_pic;
	}

	public void setThumb_pic(String thumb_pic) {
		this.thumb_pic = thumb_pic;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getWzprice() {
		return wzprice;
	}

	public void setWzprice(double wzprice) {
		this.wzprice = wzprice;
	}

	public String getProduct_desc() {
		return product_desc;
	}

	public void setProduct_desc(String product_desc) {
		this.product_desc = product_desc;
	}

	public String getBuy_notice() {
		return buy_notice;
	}

	public void setBuy_notice(String buy_notice) {
		this.buy_notice = buy_notice;
	}

	public String getContent_url() {
		return content_url;
	}

	public void setContent_url(String content_url) {
		this.content_url = content_url;
	}

	public String getSale_num() {
		return sale_num;
	}

	public void setSale_num(String sale_num) {
		this.sale_num = sale_num;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getCategory_id() {
		return this.category_id;
	}

	public void setTotal_sale_num(String total_sale_num) {
		this.total_sale_num = total_sale_num;
	}

	public String getTotal_sale_num() {
		return this.total_sale_num;
	}

	public int getProduct_num() {
		return product_num;
	}

	public void setProduct_num(int product_num) {
		this.product_num = product_num;
	}
	
	public String getStock_num() {
		return stock_num;
	}

	public void setStock_num(String stock_num) {
		this.stock_num = stock_num;
	}
	
	public String getGive_product_id() {
		return give_product_id;
	}

	public void setGive_product_id(String give_product_id) {
		this.give_product_id = give_product_id;
	}
	
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getProductImgUrl() {
		return getThumb_pic();
	}

	public void setProductImgUrl(String productImgUrl) {
		setThumb_pic(productImgUrl);
	}
	
	public String getProductName() {
		return getName();
	}

	public void setProductName(String productName) {
		setName(productName);
	}

	public double getProductPrice() {
		return getWzprice();
	}

	public void setProductPrice(double productPrice) {
		setWzprice(productPrice);
	}
	
	@Override
	public String toString() {
		// Lists only id, image, name, price and stock, with each label joined directly to its
		// value, e.g. name followed by the product name with no separator.
		return  "[product_id"+"" + give_product_id+",thumb_pic"+""+thumb_pic 
				+",name"+name
				+",wzprice"+wzprice+",stock_num"+stock_num
				+"]";
	}
	
}
