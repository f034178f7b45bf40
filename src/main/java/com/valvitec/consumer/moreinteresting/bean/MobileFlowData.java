/*
 * Plain data holder for one mobile data-plan option; every field is a string except the is_checked
 * flag, and each has a getter and setter.
 */
package com.valvitec.consumer.moreinteresting.bean;

public class MobileFlowData {
	private String flow_number;
	private String productremark;		//流量值， 单位 M
	private String standardprice;		//标准价格 
	private boolean is_checked;			//是否是有流量的
	private String true_money;			//充值价格
	private String prodId;				//产品ID
	
	public String getFlow_number() {
		return flow_number;
	}
	public String getProdId() {
		return prodId;
	}
	public String getProductremark() {
		return productremark;
	}
	public String getStandardprice() {
		return standardprice;
	}
	public String getTrue_money() {
		return true_money;
	}
	/**
	 * The boolean accessor keeps the field's own name rather than an isX form, so call sites read
	 * is_checked().
	 */
	public boolean is_checked() {
		return is_checked;
	}
	public void setFlow_number(String flow_number) {
		this.flow_number = flow_number;
	}
	public void setIs_checked(boolean is_checked) {
		this.is_checked = is_checked;
	}
	public void setProdId(String prodId) {
		this.prodId = prodId;
	}
	public void setProductremark(String productremark) {
		this.productremark = productremark;
	}
	public void setStandardprice(String standardprice) {
		this.standardprice = standardprice;
	}
	public void setTrue_money(String true_money) {
		this.true_money = true_money;
	}
	
	
}
