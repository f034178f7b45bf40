/*
 * Order list entry: supplier, order code, project code, title and thumbnail, spec names and
 * values, amount, unit and total price, status and submit time. buy_amount and order_status_bie
 * are ints here rather than strings, so unset values read as 0. transStatusdetail turns the status
 * int into display text.
 */
package com.valvitec.berserk.bean.response;

import java.io.Serializable;

/**
 * Fq订单信息
 */
public class BerserkOrderInfo implements Serializable{
	private String supplier_name;		 //	供应商名称
	private String order_code;		 //	订单code
	private String project_code;        //	项目ID
	private String project_title;      //	项目名称  
	private String project_thumb_pic;   //	首页展示图片
	private String spec1_name;         //	 一级属性名
	private String spec1_value;        //	 一级属性值
	private String spec2_name;         // 二级属性名
	private String spec2_value;        // 二级属性值 
	/**
	 * Primitive int, so an unset amount reads as 0, not null.
	 */
	private int buy_amount;		 //	购买份数
	private String current_price;
	private String buy_total_price;     // 	购买总价
	/**
	 * Numeric status code; transStatusdetail maps 2, 3, 5 and 6 to labels.
	 */
	private int order_status_bie;  // 订单状态
	private String order_submit_at;   // 下单时间
	public String getSupplier_name() {
		return supplier_name;
	}
	public void setSupplier_name(String supplier_name) {
		this.supplier_name = supplier_name;
	}
	public String getOrder_code() {
		return order_code;
	}
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
	public String getProject_code() {
		return project_code;
	}
	public void setProject_code(String project_code) {
		this.project_code = project_code;
	}
	public String getProject_title() {
		return project_title;
	}
	public void setProject_title(String project_title) {
		this.project_title = project_title;
	}
	public String getProject_thumb_pic() {
		return project_thumb_pic;
	}
	public void setProject_thumb_pic(String project_thumb_pic) {
		this.project_thumb_pic = project_thumb_pic;
	}
	public String getSpec1_name() {
		return spec1_name;
	}
	public void setSpec1_name(String spec1_name) {
		this.spec1_name = spec1_name;
	}
	public String getSpec1_value() {
		return spec1_value;
	}
	public void setSpec1_value(String spec1_value) {
		this.spec1_value = spec1_value;
	}
	public String getSpec2_name() {
		return spec2_name;
	}
	public void setSpec2_name(String spec2_name) {
		this.spec2_name = spec2_name;
	}
	public String getSpec2_value() {
		return spec2_value;
	}
	public void setSpec2_value(String spec2_value) {
		this.spec2_value = spec2_value;
	}
	public int getBuy_amount() {
		return buy_amount;
	}
	public void setBuy_amount(int buy_amount) {
		this.buy_amount = buy_amount;
	}
	public String getCurrent_price() {
		return current_price;
	}
	public void setCurrent_price(String current_price) {
		this.current_price = current_price;
	}
	public String getBuy_total_price() {
		return buy_total_price;
	}
	public void setBuy_total_price(String buy_total_price) {
		this.buy_total_price = buy_total_price;
	}
	public int getOrder_status_bie() {
		return order_status_bie;
	}
	public void setOrder_status_bie(int order_status_bie) {
		this.order_status_bie = order_status_bie;
	}
	public String getOrder_submit_at() {
		return order_submit_at;
	}
	public void setOrder_submit_at(String order_submit_at) {
		this.order_submit_at = order_submit_at;
	}
	/**
	 * Output starts with FqOrderInfo rather than the class name, so a log search by class name
	 * will not match it.
	 */
	@Override
	public String toString() {
		return "FqOrderInfo [supplier_name=" + supplier_name + ", order_code="
				+ order_code + ", project_code=" + project_code
				+ ", project_title=" + project_title + ", project_thumb_pic="
				+ project_thumb_pic + ", spec1_name=" + spec1_name
				+ ", spec1_value=" + spec1_value + ", spec2_name=" + spec2_name
				+ ", spec2_value=" + spec2_value + ", buy_amount=" + buy_amount
				+ ", current_price=" + current_price + ", buy_total_price="
				+ buy_total_price + ", order_status_bie=" + order_status_bie
				+ ", order_submit_at=" + order_submit_at + "]";
	}
	
	/**
	 * Switches on the int status: 2 gives 待发货, 3 gives 已发货, and 5 and 6 share 交易完成 through
	 * fall-through. Every other code, including the default 0, leaves the empty string, unlike
	 * BerserkOrderDetailInfo.getOrder_status, which returns null. Example: status 5 enters case 5,
	 * falls into case 6 and breaks with 交易完成.
	 */
	public String transStatusdetail(){
		String strStats = "";
		switch (getOrder_status_bie()) {
		case 2:
			strStats = "待发货";
			break;
		case 3:
			strStats = "已发货";
			break;
		case 5:
		case 6:
			strStats = "交易完成";
			break;
		}
		return strStats;
	}
}
