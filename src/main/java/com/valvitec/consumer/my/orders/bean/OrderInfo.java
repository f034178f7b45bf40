/*
 * Models a shop order for display: shop and buyer details, pricing, delivery progress, a list of
 * ProductInfo lines and an OrderTimeInfo of timestamps. Besides accessors, it offers toString for
 * debugging and transStatusdetail. transStatusdetail turns the numeric statusdetail code plus a
 * delivery-type flag into a Chinese status label. statusdetail must hold a numeric string before
 * transStatusdetail is called. ProductInfo and OrderTimeInfo also implement Serializable, so the
 * whole graph can be serialized as long as the List implementation can be.
 */
package com.valvitec.consumer.my.orders.bean;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * "orderid"//订单id
		"busshopname"//商户名称
		"shopid"//商户id
		"busshopphoto"//商户图片
		"mobile"//手机号
		"address"//地址
		"hx_id"
		"totalprice"//购买商品的总金额
		"productlist"//产品列表
		"ordercode"//订单编号
		"orderaddress"//订单地址
		"ordername"//渠道
		"ordermobile"//手机号
	 */
	private String orderid;

	private String busshopname;

	private String shopid;

	private String busshopphoto;
	private String mobile;
	private String address;
	private String hx_id;
	private String teluserphone;
	private String totalprice;

	/**
	 * The explicit null matches the default value. Callers must still null-check, because nothing
	 * here replaces a missing list with an empty one.
	 */
	private List<ProductInfo> productlist = null; // 产品列表

	private String ordercode;
	private String orderaddress;
	private String ordername;
	private String ordermobile;
	/**
	 * transStatusdetail parses this value as an int, so it must stay a plain decimal string such
	 * as "3".
	 */
	private String statusdetail; // 1：待发货;2,已发货;3:待付款;4付款确认中。5，6已完成
	private String status_notes;
	private String status_prompt;//消费提示
	/**
	 * redpaper_money, true_money, postmoney and reduce_postmoney are independent strings, and no
	 * total is recomputed from them here.
	 */
	private String redpaper_money;
	private String shop_redpaper_type;
	private String true_money;
	private String ordertime;
	/**
	 * This is stored as a string, but transStatusdetail takes its delivery type as an int
	 * argument, so the caller must convert it. Only the value 1 changes the label.
	 */
	private String deliverytype;//配送方式
	private String deliverytotaltime;
	private String transport_status;//送达状态
	private String deliveryusedtime;
	private String postmoney;
	private String deliverystatus_notes;
	private String delivery_notes;
	private String spike_id;// 会员秒杀活动ID

	private String paytime;
	private String reduce_postmoney;
	/**
	 * The order's timestamps are grouped in an OrderTimeInfo, and that object's toString output is
	 * embedded in this order's toString.
	 */
	private OrderTimeInfo recordinfo;
	private String[] operlist;//操作权限

	private String money_status;//提现状态
	private String money;
	
	public String getPostmoney() {
		return postmoney;
	}

	public String getTrue_money() {
		return true_money;
	}

	public void setTrue_money(String true_money) {
		this.true_money = true_money;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public String getDeliverytotaltime() {
		return deliverytotaltime;
	}

	public String getDeliveryusedtime() {
		return deliveryusedtime;
	}

	public void setDeliveryusedtime(String deliveryusedtime) {
		this.deliveryusedtime = deliveryusedtime;
	}

	public void setDeliverytotaltime(String deliverytotaltime) {
		this.deliverytotaltime = deliverytotaltime;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public String getRedpaper_money() {
		return redpaper_money;
	}

	public String getShop_redpaper_type() {
		return shop_redpaper_type;
	}

	public void setPostmoney(String postmoney) {
		this.postmoney = postmoney;
	}

	public void setRedpaper_money(String redpaper_money) {
		this.redpaper_money = redpaper_money;
	}

	public void setShop_redpaper_type(String shop_redpaper_type) {
		this.shop_redpaper_type = shop_redpaper_type;
	}

	public String getStatus_notes() {
		return status_notes;
	}

	public void setStatusdetail(String statusdetail) {
		this.statusdetail = statusdetail;
	}

	public void setStatus_notes(String status_notes) {
		this.status_notes = status_notes;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getBusshopname() {
		return busshopname;
	}

	public String getShopid() {
		return shopid;
	}

	public String getBusshopphoto() {
		return busshopphoto;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAddress() {
		return address;
	}

	public String getHx_id() {
		return hx_id;
	}

	public String getTeluserphone() {
		return teluserphone;
	}

	public String getTotalprice() {
		return totalprice;
	}

	/**
	 * Returns the stored list reference, so adding or removing items through it changes this
	 * order.
	 */
	public List<ProductInfo> getProductlist() {
		return productlist;
	}

	public String getOrdercode() {
		return ordercode;
	}

	public String getOrderaddress() {
		return orderaddress;
	}

	public String getOrdername() {
		return ordername;
	}

	public String getOrdermobile() {
		return ordermobile;
	}

	public String getStatusdetail() {
		return statusdetail;
	}
 
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setBusshopname(String busshopname) {
		this.busshopname = busshopname;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setBusshopphoto(String busshopphoto) {
		this.busshopphoto = busshopphoto;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setHx_id(String hx_id) {
		this.hx_id = hx_id;
	}

	public void setTeluserphone(String teluserphone) {
		this.teluserphone = teluserphone;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public void setProductlist(List<ProductInfo> productlist) {
		this.productlist = productlist;
	}

	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}

	public void setOrderaddress(String orderaddress) {
		this.orderaddress = orderaddress;
	}

	public void setOrdername(String ordername) {
		this.ordername = ordername;
	}

	public void setOrdermobile(String ordermobile) {
		this.ordermobile = ordermobile;
	}

	public String getPaytime() {
		return paytime;
	}

	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}

	public String getReduce_postmoney() {
		return reduce_postmoney;
	}

	public void setReduce_postmoney(String reduce_postmoney) {
		this.reduce_postmoney = reduce_postmoney;
	}

	public OrderTimeInfo getRecordinfo() {
		return recordinfo;
	}

	public void setRecordinfo(OrderTimeInfo recordinfo) {
		this.recordinfo = recordinfo;
	}

	public String getStatus_prompt() {
		return status_prompt;
	}

	public void setStatus_prompt(String status_prompt) {
		this.status_prompt = status_prompt;
	}

	public String[] getOperlist() {
		return operlist;
	}

	public void setOperlist(String[] operlist) {
		this.operlist = operlist;
	}

	public String getDeliverytype() {
		return deliverytype;
	}

	public String getTransport_status() {
		return transport_status;
	}

	public void setTransport_status(String transport_status) {
		this.transport_status = transport_status;
	}

	public String getSpike_id() {
		return spike_id;
	}

	public void setSpike_id(String spike_id) {
		this.spike_id = spike_id;
	}

	public void setDeliverytype(String deliverytype) {
		this.deliverytype = deliverytype;
	}

	public String getDeliverystatus_notes() {
		return deliverystatus_notes;
	}

	public String getDelivery_notes() {
		return delivery_notes;
	}

	public void setDeliverystatus_notes(String deliverystatus_notes) {
		this.deliverystatus_notes = deliverystatus_notes;
	}

	public void setDelivery_notes(String delivery_notes) {
		this.delivery_notes = delivery_notes;
	}

	public String getMoney_status() {
		return money_status;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney_status(String money_status) {
		this.money_status = money_status;
	}

	public void setMoney(String money) {
		this.money = money;
	}
	


	/**
	 * Builds a debug string from a subset of fields. status_notes, the delivery fields, paytime,
	 * spike_id, operlist and the money fields are left out, so logs that rely on this method will
	 * not show them. productlist elements and recordinfo print through their own toString methods,
	 * and each prints "null" when unset.
	 */
	@Override
	public String toString() {
		return "OrderInfo [orderid=" + orderid + ", busshopname=" + busshopname
				+ ", shopid=" + shopid + ", busshopphoto=" + busshopphoto
				+ ", mobile=" + mobile + ", address=" + address + ", hx_id="
				+ hx_id + ", teluserphone=" + teluserphone + ", totalprice="
				+ totalprice + ", productlist=" + productlist + ", ordercode="
				+ ordercode + ", orderaddress=" + orderaddress + ", ordername="
				+ ordername + ", ordermobile=" + ordermobile + ", recordinfo="
				+ recordinfo + ", statusdetail=" + statusdetail + ", ordertime="
				+ ordertime + ", redpaper_money=" + redpaper_money
				+ ", shop_redpaper_type=" + shop_redpaper_type
				+ ", true_money=" + true_money + "]";
	}

	/**
	 * Maps the status code to a label. Code 1 is awaiting shipment and code 2 is shipped; both get
	 * the cash-on-delivery prefix when delivertype is 1. Code 3 is awaiting payment, code 4 is
	 * payment being confirmed, and codes 5 and 6 both read completed. For example, statusdetail
	 * "2" with delivertype 1 gives "货到付款-已发货", and with delivertype 0 it gives "已发货".
	 */
	public String transStatusdetail(int delivertype){ // 1；待发货；2，已发货；3，待付款；4，付款确认中 5：已完成；6 已完成
		// This fallback label is kept for any parsed code outside 1 to 6, so both 7 and -3 return
		// "确认中..".
		String retStr = "确认中..";
		// Integer.parseInt throws NumberFormatException when statusdetail is null, empty or not a
		// decimal integer, so no label is returned in that case.
		switch (Integer.parseInt(statusdetail)) {
		case 1:
			retStr = delivertype == 1 ? "货到付款-待发货" : "待发货";
			break;
		case 2:
			retStr = delivertype == 1 ? "货到付款-已发货" : "已发货";
			break;
		case 3:
			retStr = "待付款";
			break;
		case 4:
			retStr = "付款确认中";
			break;
		// Case 5 falls through to case 6, so both codes share the completed label.
		case 5:
		case 6:
			retStr = "已完成";
			break;
		default:
			break;
		}
		return retStr;
	}
	

}
