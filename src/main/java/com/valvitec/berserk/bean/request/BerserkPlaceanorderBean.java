/*
 * Order placement request: a mutable bean extending Request that gathers the buyer, the project
 * and chosen spec values, the number of portions, receiver contact and address, product display
 * data, the payment type and the total. Values are set one by one through the setters, or partly
 * copied from an FqDetailOrder by the second constructor. Every field except totalPrice is kept as
 * text, so callers parse amounts and prices themselves.
 */
package com.valvitec.berserk.bean.request;

import com.valvitec.consumer.bean2.request.Request;

import java.io.Serializable;

public class BerserkPlaceanorderBean extends Request implements Serializable {
	private String userid;                // 用户id
	private String project_code;          // 项目code
	private String spec1_name;            // 尺码类型spec1
	private String spec2_name;            // 尺码类型spec2
	private String spec1_value;           // 商品规格spec1
	private String spec2_value;           // 商品规格spec2
	private String buy_amount;            // 购买份数
	private String receive_name;          // 收货人
	private String receive_tel ;          // 收货手机号
	private String receive_address;       // 收货人详细地址
	private String addressid;             // 地址id
	private String productimgurl;		  //图片地址
	private String productname;			  //商品名称
	private String oldprice;			  //原价
	private String price;
	private String paytype;               // 支付类型
	/**
	 * The only numeric field; as a Double it stays null until set, and the constructor taking an
	 * FqDetailOrder fills it from the order's price.
	 */
	private Double totalPrice;             //支付总金额
	
	public void setProductimgurl(String productimgurl) {
		this.productimgurl = productimgurl;
	}
	public String getProductimgurl() {
		return productimgurl;
	}
	public void setSpec1_name(String spec1_name) {
		this.spec1_name = spec1_name;
	}
	public String getSpec1_name() {
		return spec1_name;
	}
	public void setSpec2_name(String spec2_name) {
		this.spec2_name = spec2_name;
	}
	public String getSpec2_name() {
		return spec2_name;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPrice() {
		return price;
	}
	public void setOldprice(String oldprice) {
		this.oldprice = oldprice;
	}
	public String getOldprice() {
		return oldprice;
	}
	public void setProductname(String productname) {
		this.productname = productname;
	}
	public String getProductname() {
		return productname;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getProject_code() {
		return project_code;
	}
	public void setProject_code(String project_code) {
		this.project_code = project_code;
	}
	public String getSpec1_value() {
		return spec1_value;
	}
	public void setSpec1_value(String spec1_value) {
		this.spec1_value = spec1_value;
	}
	public String getSpec2_value() {
		return spec2_value;
	}
	public void setSpec2_value(String spec2_value) {
		this.spec2_value = spec2_value;
	}
	public String getBuy_amount() {
		return buy_amount;
	}
	public void setBuy_amount(String buy_amount) {
		this.buy_amount = buy_amount;
	}
	public String getReceive_name() {
		return receive_name;
	}
	public void setReceive_name(String receive_name) {
		this.receive_name = receive_name;
	}
	public String getReceive_tel() {
		return receive_tel;
	}
	public void setReceive_tel(String receive_tel) {
		this.receive_tel = receive_tel;
	}
	public String getReceive_address() {
		return receive_address;
	}
	public void setReceive_address(String receive_address) {
		this.receive_address = receive_address;
	}
	
	public String getAddressid() {
		return addressid;
	}
	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}


	public Double getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}
	
	
	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	/**
	 * Leaves every field null; callers then fill the bean through the setters.
	 */
	public BerserkPlaceanorderBean(){}
	/**
	 * Copies five values from the order: code to project_code, spec1 and spec2 to the spec values,
	 * soldNum to buy_amount and price to totalPrice. The user id, delivery fields, address id,
	 * spec names, product display fields and paytype stay null for the caller to set. A null order
	 * throws NullPointerException at the first getter call.
	 */
	public BerserkPlaceanorderBean(FqDetailOrder order){
		this.project_code =order.getCode();
		this.spec1_value = order.getSpec1();
		this.spec2_value = order.getSpec2();
		this.buy_amount = order.getSoldNum();
		this.totalPrice = order.getPrice();
	}
	/**
	 * Prints the user, project code, spec values, amount, receiver fields and addressid; spec
	 * names, product display fields, prices, paytype and totalPrice do not appear in the output.
	 */
	@Override
	public String toString() {
		return "BerserkPlaceanorderBean [userid=" + userid + ", project_code="
				+ project_code + ", spec1_value=" + spec1_value
				+ ", spec2_value=" + spec2_value + ", buy_amount=" + buy_amount
				+ ", receive_name=" + receive_name + ", receive_tel="
				+ receive_tel + ", receive_address=" + receive_address
				+ ", addressid=" + addressid + "]";
	}
	

}
