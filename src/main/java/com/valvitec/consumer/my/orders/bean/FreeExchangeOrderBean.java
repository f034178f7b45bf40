/*
 * Describes one exchange-voucher order, adding order, product, delivery and payment fields on top
 * of BaseResponse. Access is through getter/setter pairs with no computation. Amounts and times
 * are Strings. status is the one int, so it reads 0 when never set, while each String field reads
 * null. operlist is a String array that is stored and returned by reference.
 */
package com.valvitec.consumer.my.orders.bean;

import com.valvitec.shop.BaseResponse;

import java.io.Serializable;

public class FreeExchangeOrderBean extends BaseResponse implements Serializable{

	/**
	 * The serial version is fixed, so instances serialized earlier stay readable when String
	 * fields are added, and the new fields come back null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 订单ID    order_id
	 * 交易时间    created_at
	 * 交易状态    status_note
	 * 兑换渠道    order_name
	 * 兑换券      product_name
	 * 订单编号    order_code
	 * 联系电话    order_mobile
	 * 收货地址    order_address
	 * 订单金额    total_money
	 * 操作权限    operlist[]
	 */
	private String order_id;
	private String created_at;
	private String status_note;
	private String product_name;
	private String content_pic;//商品主图
	private String order_code;
	private String order_mobile;
	private String order_address;
	private String total_money;
	private String order_name;//兑换渠道
	/**
	 * Entries keep the order of the array that was passed in, and the class never interprets them.
	 */
	private String[] operlist;//操作权限
	
	/**
	 * This field is numeric, unlike the text in status_note. An order whose status was never set
	 * reads 0, which callers cannot tell apart from a real code of 0.
	 */
	private int status;//兑换券状态
	private String updated_at;//使用时间
	private String product_id;
	private String deliverytype;//配送方式
	/**
	 * wzprice, ticket_money, total_money and true_money are separate strings, and none is computed
	 * from another here.
	 */
	private String wzprice;;//玩币支付金额
	private String send_time;//发货时间
	private String receive_time;//收货时间
	private String pay_time;//支付时间
	private String ticket_money;//兑换券原价
	/**
	 * The count is kept as a string, so it must be parsed before any arithmetic, such as
	 * multiplying it by a unit price.
	 */
	private String product_num;
	/**
	 * This is a second picture field beside content_pic. Each has its own accessors and they are
	 * not linked.
	 */
	private String thumb_pic;
	private String true_money;
	
	public String getPay_time() {
		return pay_time;
	}
	public String getProduct_num() {
		return product_num;
	}
	public String getTicket_money() {
		return ticket_money;
	}
	public String getProduct_id() {
		return product_id;
	}
	public String getDeliverytype() {
		return deliverytype;
	}
	public String getWzprice() {
		return wzprice;
	}
	public String getSend_time() {
		return send_time;
	}
	public String getReceive_time() {
		return receive_time;
	}
	/**
	 * Returns the primitive value, so callers get 0 rather than null for an order whose status was
	 * never set.
	 */
	public int getStatus() {
		return status;
	}
	public String getUpdated_at() {
		return updated_at;
	}
	public String getOrder_id() {
		return order_id;
	}
	public String getCreated_at() {
		return created_at;
	}
	public String getStatus_note() {
		return status_note;
	}
	public String getProduct_name() {
		return product_name;
	}
	public String getContent_pic() {
		return content_pic;
	}
	public String getOrder_code() {
		return order_code;
	}
	public String getOrder_mobile() {
		return order_mobile;
	}
	public String getOrder_address() {
		return order_address;
	}
	public String getTotal_money() {
		return total_money;
	}
	public String getOrder_name() {
		return order_name;
	}
	/**
	 * Returns the stored array itself, not a copy, and returns null if setOperlist was never
	 * called.
	 */
	public String[] getOperlist() {
		return operlist;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	public void setStatus_note(String status_note) {
		this.status_note = status_note;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public void setContent_pic(String content_pic) {
		this.content_pic = content_pic;
	}
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
	public void setOrder_mobile(String order_mobile) {
		this.order_mobile = order_mobile;
	}
	public void setOrder_address(String order_address) {
		this.order_address = order_address;
	}
	public void setTotal_money(String total_money) {
		this.total_money = total_money;
	}
	public void setOrder_name(String order_name) {
		this.order_name = order_name;
	}
	/**
	 * Keeps the caller's array reference, so later writes to that array show up through
	 * getOperlist.
	 */
	public void setOperlist(String[] operlist) {
		this.operlist = operlist;
	}
	public String getThumb_pic() {
		return thumb_pic;
	}
	public void setThumb_pic(String thumb_pic) {
		this.thumb_pic = thumb_pic;
	}
	public String getTrue_money() {
		return true_money;
	}
	public void setTrue_money(String true_money) {
		this.true_money = true_money;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public void setDeliverytype(String deliverytype) {
		this.deliverytype = deliverytype;
	}
	public void setWzprice(String wzprice) {
		this.wzprice = wzprice;
	}
	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}
	public void setReceive_time(String receive_time) {
		this.receive_time = receive_time;
	}
	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}
	public void setTicket_money(String ticket_money) {
		this.ticket_money = ticket_money;
	}
	public void setProduct_num(String product_num) {
		this.product_num = product_num;
	}
	

}
