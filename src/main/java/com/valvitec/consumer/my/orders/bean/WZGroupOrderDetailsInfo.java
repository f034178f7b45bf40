/*
 * Holds one order's detail data as plain String fields: supplier name and phone, order code,
 * product id, name and picture, quantity, two spec name/value pairs, unit price, total, freight,
 * the 7-day return flag, a status code, receiver name, phone and address, an operation list and a
 * status note. Each private field has a getter and setter that store and return the value
 * unchanged, with no checks, so null is kept as given. The one derived value is getOrder_status,
 * which turns the textual status code into a display label on each call. toString dumps the fields
 * in one line.
 */
package com.valvitec.consumer.my.orders.bean;

import java.util.Arrays;

/**
 * Quantity, prices and the status code are all Strings in this class, so callers parse them as
 * needed; WZGroupOrderInfo holds buy_amount and order_status_bie as int instead.
 */
public class WZGroupOrderDetailsInfo {
	
	/**
	 * 供应商名称
	 */
	private String  supplier_name;
	
	/**
	 * 供应商电话
	 */
	private String  supplier_tel;
	
	/**
	 * 订单号
	 */
	private String  order_code;
	
	/**
	 * 商品ID
	 */
	private String  project_id;
	
	/**
	 * 商品名称
	 */
	private String  project_name;
	
	/**
	 * 商品图片
	 */
	private String  project_detail_pic;
	
	/**
	 * 商品数量
	 */
	private String  buy_amount;
	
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
	 * 当前价
	 */
	private String  current_price;
	
	/**
	 * 订单总价
	 */
	private String  buy_total_price;
	
	/**
	 * 订单运费
	 */
	private String  express_sum_price;
	
	/**
	 * 7天无理由退换货
	 */
	private String  is_7day;
	
	/**
	 * 订单状态
	 */
	private String  order_status_bie;
	
	/**
	 * 收件人
	 */
	private String  receive_name;
	
	/**
	 * 收件人电话
	 */
	private String  receive_tel;
	
	/**
	 * 收件人地址
	 */
	private String  receive_address;
	
	/**
	 * 操作列表
	 */
	private String[] operlist;
	
	/**
	 * 订单状态备注
	 */
	private String status_notes;


	public String getBuy_amount() {
		return buy_amount;
	}

	public String getBuy_total_price() {
		return buy_total_price;
	}

	public String getCurrent_price() {
		return current_price;
	}

	public String getExpress_sum_price() {
		return express_sum_price;
	}

	public String getIs_7day() {
		return is_7day;
	}

	/**
	 * Returns the stored array reference itself, so changes to its elements are shared with this
	 * object.
	 */
	public String[] getOperlist() {
		return operlist;
	}

	public String getOrder_code() {
		return order_code;
	}

	/**
	 * Derived from order_status_bie on every call, with no backing field or setter. Putting the
	 * literal first in each equals keeps a null code from throwing. Codes "5" and "6" give the
	 * same label. Any other code, such as null or "4", returns null, so callers must handle null.
	 */
	public String getOrder_status() {
		String order_status_str=null;
		if("2".equals(order_status_bie)){
			order_status_str="待发货";
		}else if("3".equals(order_status_bie)){
			order_status_str="已发货";
		}else if("5".equals(order_status_bie)){
			order_status_str="交易完成";
		}else if("6".equals(order_status_bie)){
			order_status_str="交易完成";
		}
		
		// Still null when no branch matched.
		return order_status_str;
	}
	
	/**
	 * Raw status code as received; getOrder_status gives its label.
	 */
	public String getOrder_status_bie() {
		return order_status_bie;
	}

	public String getProject_detail_pic() {
		return project_detail_pic;
	}

	public String getProject_id() {
		return project_id;
	}  
	
	public String getProject_name() {
		return project_name;
	}

	public String getReceive_address() {
		return receive_address;
	}

	public String getReceive_name() {
		return receive_name;
	}  

	public String getReceive_tel() {
		return receive_tel;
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

	public String getSupplier_tel() {
		return supplier_tel;
	}

	public void setBuy_amount(String buy_amount) {
		this.buy_amount = buy_amount;
	}

	public void setBuy_total_price(String buy_total_price) {
		this.buy_total_price = buy_total_price;
	}

	public void setCurrent_price(String current_price) {
		this.current_price = current_price;
	}

	public void setExpress_sum_price(String express_sum_price) {
		this.express_sum_price = express_sum_price;
	}

	public void setIs_7day(String is_7day) {
		this.is_7day = is_7day;
	}

	/**
	 * Keeps the caller's array without copying it, so later edits to that array show through here.
	 */
	public void setOperlist(String[] operlist) {
		this.operlist = operlist;
	}

	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}

	/**
	 * Changing the code changes what getOrder_status returns next, because the label is not
	 * cached.
	 */
	public void setOrder_status_bie(String order_status_bie) {
		this.order_status_bie = order_status_bie;
	}

	public void setProject_detail_pic(String project_detail_pic) {
		this.project_detail_pic = project_detail_pic;
	}

	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}

	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}

	public void setReceive_address(String receive_address) {
		this.receive_address = receive_address;
	}

	public void setReceive_name(String receive_name) {
		this.receive_name = receive_name;
	}

	public void setReceive_tel(String receive_tel) {
		this.receive_tel = receive_tel;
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

	public void setSupplier_tel(String supplier_tel) {
		this.supplier_tel = supplier_tel;
	}

	@Override
	public String toString() {
		// Arrays.toString prints operlist element by element, or "null" for a null array; plain
		// concatenation would print only the array's identity hash.
		return "WZGroupOrderDetailsInfo [supplier_name=" + supplier_name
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
