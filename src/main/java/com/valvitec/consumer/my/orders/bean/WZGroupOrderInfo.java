/*
 * Holds an order's summary data as a Serializable bean: supplier, order code, product code, title
 * and thumbnail, two spec name/value pairs, quantity, unit and total price, status code, submit
 * time, an operation list and a status note. Each field has a getter and setter that store and
 * return it with no checks. Unlike WZGroupOrderDetailsInfo, quantity and status are ints here, so
 * unset ones read as 0. transStatusdetail maps the int status to a display label.
 */
package com.valvitec.consumer.my.orders.bean;

import java.io.Serializable;

public class WZGroupOrderInfo implements Serializable{

	
	/**
	 * Java serialization rejects a stream whose serialVersionUID differs from the class's, so keep
	 * this value fixed for as long as earlier serialized forms must still load.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 供应商名称
	 */
	private String  supplier_name;
	
	/**
	 * 订单号
	 */
	private String  order_code;
	
	/**
	 * 商品ID
	 */
	private String  project_code;
	
	/**
	 * 商品名称
	 */
	private String  project_title;
	
	/**
	 * 商品图片
	 */
	private String  project_thumb_pic;
	
	/**
	 * 第一规格
	 */
	private String  spec1_name;
	
	/**
	 * 第一规格值
	 */
	private String  spec1_value;
	
	/**
	 * 第二规格
	 */
	private String  spec2_name;
	
	/**
	 * 第二规格值
	 */
	private String  spec2_value;
	
	/**
	 * 商品数量
	 */
	private int  buy_amount;
	
	/**
	 * 当前价
	 */
	private String  current_price;
	
	/**
	 * 订单总价
	 */
	private String  buy_total_price;
	
	/**
	 * 订单状态
	 */
	private int  order_status_bie;
	
	/**
	 * 下单时间
	 */
	private String  order_submit_at;
	
	/**
	 * 操作列表
	 */
	private String[] operlist;
	
	/**
	 * 订单状态备注
	 */
	private String status_notes;

	public int getBuy_amount() {
		return buy_amount;
	}

	public String getBuy_total_price() {
		return buy_total_price;
	}

	public String getCurrent_price() {
		return current_price;
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public String[] getOperlist() {
		return operlist;
	}

	public String getOrder_code() {
		return order_code;
	}

	/**
	 * Reads 0 when never set, and transStatusdetail turns 0 into an empty label.
	 */
	public int getOrder_status_bie() {
		return order_status_bie;
	}

	public String getOrder_submit_at() {
		return order_submit_at;
	}

	public String getProject_code() {
		return project_code;
	}

	public String getProject_thumb_pic() {
		return project_thumb_pic;
	}

	public String getProject_title() {
		return project_title;
	}

	public String getSpec1_name() {
		return spec1_name;
	}

	public String getSpec1_value() {
		return spec1_value;
	}

	public String getSpec2_name() {
		return spec2_name;
	}

	public String getSpec2_value() {
		return spec2_value;
	}

	public String getStatus_notes() {
		return status_notes;
	}

	public String getSupplier_name() {
		return supplier_name;
	}

	public void setBuy_amount(int buy_amount) {
		this.buy_amount = buy_amount;
	}

	public void setBuy_total_price(String buy_total_price) {
		this.buy_total_price = buy_total_price;
	}

	public void setCurrent_price(String current_price) {
		this.current_price = current_price;
	}

	public void setOperlist(String[] operlist) {
		this.operlist = operlist;
	}

	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}

	/**
	 * transStatusdetail reads this through getOrder_status_bie on each call, so a new code changes
	 * the next label.
	 */
	public void setOrder_status_bie(int order_status_bie) {
		this.order_status_bie = order_status_bie;
	}

	public void setOrder_submit_at(String order_submit_at) {
		this.order_submit_at = order_submit_at;
	}

	public void setProject_code(String project_code) {
		this.project_code = project_code;
	}

	public void setProject_thumb_pic(String project_thumb_pic) {
		this.project_thumb_pic = project_thumb_pic;
	}

	public void setProject_title(String project_title) {
		this.project_title = project_title;
	}

	public void setSpec1_name(String spec1_name) {
		this.spec1_name = spec1_name;
	}

	public void setSpec1_value(String spec1_value) {
		this.spec1_value = spec1_value;
	}

	public void setSpec2_name(String spec2_name) {
		this.spec2_name = spec2_name;
	}

	public void setSpec2_value(String spec2_value) {
		this.spec2_value = spec2_value;
	}

	public void setStatus_notes(String status_notes) {
		this.status_notes = status_notes;
	}

	public void setSupplier_name(String supplier_name) {
		this.supplier_name = supplier_name;
	}

	@Override
	public String toString() {
		return "FqOrderInfo [supplier_name=" + supplier_name
				+ ", order_code=" + order_code + ", project_code="
				+ project_code + ", project_title=" + project_title
				+ ", project_thumb_pic=" + project_thumb_pic + ", spec1_name="
				+ spec1_name + ", spec1_value=" + spec1_value + ", spec2_name="
				+ spec2_name + ", spec2_value=" + spec2_value + ", buy_amount="
				+ buy_amount + ", current_price=" + current_price
				+ ", buy_total_price=" + buy_total_price
				+ ", order_status_bie=" + order_status_bie
				+ ", order_submit_at=" + order_submit_at + "]";
	}

	/**
	 * Maps the int status code to a display label: 2 gives awaiting shipment, 3 gives shipped, and
	 * 5 and 6 both give transaction complete. Any other code, including the default 0, keeps the
	 * initial empty string. Unlike getOrder_status in WZGroupOrderDetailsInfo, this never returns
	 * null.
	 */
	public String transStatusdetail() {
		String order_status="";
		// Example: a status of 5 jumps to case 5, sets the complete label and breaks. Without the
		// breaks, case 2 would fall through and end with the shipped label.
		switch(getOrder_status_bie()){
		case 2:
			order_status = "待发货";
			break;
		case 3:
			order_status = "已发货";
			break;
		case 5:
			order_status = "交易完成";
			break;
		// Codes 6 and 5 share one label and are not told apart here.
		case 6:
			order_status = "交易完成";
			break;
		}
		return order_status;
		
	}
	

}
