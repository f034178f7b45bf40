/*
 * Order detail response: supplier contact, order and product identity, chosen spec names and
 * values, unit and total price, freight, the return-policy flag, a raw status code, receiver
 * details and an array of allowed operations. Besides the plain accessors, getOrder_status turns
 * the raw order_status_bie string into display text, while getOrder_status_bie still returns the
 * raw code. Unlike BerserkOrderInfo, the status code here is a String and the class does not
 * implement Serializable.
 */
package com.valvitec.berserk.bean.response;

import java.util.Arrays;

/**
 * Fq订单详情
 */
public class BerserkOrderDetailInfo {
	
	private String supplier_name;		 //	供应商名称
	private String supplier_tel;		 //	供应商电话
	
	private String order_code;		 //	订单code
	private String project_id;		//	商品 id
	private String project_name;      //	商品名称
	private String project_detail_pic;//商品图片
	private String buy_amount;		 //	购买份数
	private String spec1_name;         //	 一级属性名
	private String spec1_value;        //	 一级属性值
	private String spec2_name;         // 二级属性名
	private String spec2_value;        // 二级属性值 
	/**
	 * Unit price as text; buy_total_price is stored separately and is not derived from this value
	 * and buy_amount.
	 */
	private String current_price;
	private String buy_total_price;    // 	购买总价
	private String express_sum_price;  // 	运费
	private String is_7day;          //   是否支持7日无理由退换货
	
	/**
	 * Raw status code as text, such as "2"; getOrder_status reads it to choose the label.
	 */
	private String order_status_bie;  // 订单状态
	private String receive_name;      //  收货人
	private String receive_tel;       //  收货电话
	private String receive_address;   //  收货地址
	/**
	 * The array is stored and returned by reference with no copy, so a change made through either
	 * side is shared.
	 */
	private String[] operlist;		 // 允许操作
	
	public String getSupplier_name() {
		return supplier_name;
	}
	public void setSupplier_name(String supplier_name) {
		this.supplier_name = supplier_name;
	}
	public String getSupplier_tel() {
		return supplier_tel;
	}
	public void setSupplier_tel(String supplier_tel) {
		this.supplier_tel = supplier_tel;
	}
	public String getOrder_code() {
		return order_code;
	}
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
	public String getProject_id() {
		return project_id;
	}
	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}
	public String getProject_name() {
		return project_name;
	}
	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}
	public String getProject_detail_pic() {
		return project_detail_pic;
	}
	public void setProject_detail_pic(String project_detail_pic) {
		this.project_detail_pic = project_detail_pic;
	}
	public String getBuy_amount() {
		return buy_amount;
	}
	public void setBuy_amount(String buy_amount) {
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
	public String getExpress_sum_price() {
		return express_sum_price;
	}
	public void setExpress_sum_price(String express_sum_price) {
		this.express_sum_price = express_sum_price;
	}
	
	
	/**
	 * Maps the code to a label: "2" gives 待发货 (awaiting shipment), "3" gives 已发货 (shipped), and
	 * "5" or "6" give 交易完成 (transaction complete). Any other value, including "4" or a null code,
	 * returns null rather than an empty string; a null code raises no exception because equals is
	 * called on the literal. Example: "6" fails the first two tests and matches the third branch,
	 * returning 交易完成.
	 */
	public String getOrder_status() {
		String status = null;
		if("2".equals(order_status_bie)){
			status="待发货";
		}else if("3".equals(order_status_bie)){
			status="已发货";
		}else if("5".equals(order_status_bie) || "6".equals(order_status_bie)){
			status="交易完成";
		}
		return status;
	}
	
	
	public String getOrder_status_bie() {
		return order_status_bie;
	}
	public void setOrder_status_bie(String order_status_bie) {
		this.order_status_bie = order_status_bie;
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
	public String getIs_7day() {
		return is_7day;
	}
	public void setIs_7day(String is_7day) {
		this.is_7day = is_7day;
	}
	public String[] getOperlist() {
		return operlist;
	}
	public void setOperlist(String[] operlist) {
		this.operlist = operlist;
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
	/**
	 * Includes every field; operlist prints through Arrays.toString, so a null array shows as null
	 * and the elements appear inside brackets.
	 */
	@Override
	public String toString() {
		return "BerserkOrderDetailInfo [supplier_name=" + supplier_name
				+ ", supplier_tel=" + supplier_tel + ", order_code="
				+ order_code + ", project_id=" + project_id + ", project_name="
				+ project_name + ", project_detail_pic=" + project_detail_pic
				+ ", buy_amount=" + buy_amount + ", spec1_name=" + spec1_name
				+ ", spec1_value=" + spec1_value + ", spec2_name=" + spec2_name
				+ ", spec2_value=" + spec2_value + ", current_price="
				+ current_price + ", buy_total_price=" + buy_total_price
				+ ", express_sum_price=" + express_sum_price + ", is_7day="
				+ is_7day + ", order_status_bie=" + order_status_bie
				+ ", receive_name=" + receive_name + ", receive_tel="
				+ receive_tel + ", receive_address=" + receive_address
				+ ", operlist=" + Arrays.toString(operlist) + "]";
	}
	
	

	

}
