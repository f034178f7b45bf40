/*
 * Response model for a product listing: a result code and message, contact phone numbers, the
 * selected big type and type ids, the product list and two lists of type entries. It only stores
 * values through getters and setters; nothing here checks the code or fills defaults, so each
 * field stays null or zero until set.
 */
package com.valvitec.bms.bean;

import java.util.List;

public class Bms_CookbookR {
	private int code;

	private String msg;

	private String businessphone;
	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getBusinessphone() {
		return businessphone;
	}

	public void setBusinessphone(String businessphone) {
		this.businessphone = businessphone;
	}

	private String telphone;

	private String big_type_id;
	private String type_id;
	/**
	 * productdatalist holds product entries, while typelist and classtypelist both reuse
	 * Bms_TypeListBean for two separate type lists.
	 */
	private List<Bms_CookbookBean> productdatalist;
	private List<Bms_TypeListBean> typelist;
	private List<Bms_TypeListBean> classtypelist;

	public String getBig_type_id() {
		return big_type_id;
	}

	public void setBig_type_id(String big_type_id) {
		this.big_type_id = big_type_id;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public List<Bms_CookbookBean> getProductdatalist() {
		return productdatalist;
	}
	public void setProductdatalist(List<Bms_CookbookBean> productdatalist) {
		this.productdatalist = productdatalist;
	}

	public List<Bms_TypeListBean> getTypelist() {
		return typelist;
	}


	public void setTypelist(List<Bms_TypeListBean> typelist) {
		this.typelist = typelist;
	}


	public List<Bms_TypeListBean> getClasstypelist() {
		return classtypelist;
	}


	public void setClasstypelist(List<Bms_TypeListBean> classtypelist) {
		this.classtypelist = classtypelist;
	}

}
