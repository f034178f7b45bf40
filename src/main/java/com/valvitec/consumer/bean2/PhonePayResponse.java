/*
 * Carries a paged list of phone-pay orders together with a result code and message. The outer
 * class only holds values and is not Serializable, while the nested PhonePayOrderBean is
 * Serializable on its own. orderlist starts as an empty ArrayList, so getOrderlist returns a
 * non-null list unless setOrderlist has been given null.
 */
package com.valvitec.consumer.bean2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhonePayResponse {
    private int  code ;
    private String  msg ;

	private int totalpage;     //分页：总页数
	/**
	 * setOrderlist replaces this list rather than adding to it, so the caller's list object
	 * becomes the one held here.
	 */
	private List<PhonePayOrderBean> orderlist = new ArrayList<PhonePayResponse.PhonePayOrderBean>();

	public int getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public void setOrderlist(List<PhonePayOrderBean> orderlist) {
		this.orderlist = orderlist;
	}

	public List<PhonePayOrderBean> getOrderlist() {
		return orderlist;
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
	
	
	
	/**
	 * 抽取出的实体类
	 *
	 */
	public static class PhonePayOrderBean implements Serializable{
		private static final long serialVersionUID = 1L;
		private String is_myself;
		private String shoporder;
		private String status_notes;
		private String orderid;
		private String ordercode;
		private String product_price;
		private String mobile_num;
		private String is_first;
		/**
		 * paytype and status are ints, unlike the other fields, so they read 0 when never set
		 * rather than null.
		 */
		private int paytype;
		/**
		 * getOperlist and setOperlist pass the same array back and forth without copying, so
		 * changing an element through either one changes the bean.
		 */
		private String[] operlist;
		private int status;
		private String true_money;

		public String getStatus_notes() {
			return status_notes;
		}

		public void setStatus_notes(String status_notes) {
			this.status_notes = status_notes;
		}


		public void setShoporder(String shoporder){
			this.shoporder = shoporder;
		}
		public String getShoporder(){
			return shoporder;
		}
		public String getOrderid() {
			return orderid;
		}
		public void setOrderid(String orderid) {
			this.orderid = orderid;
		}
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		public String getOrdercode() {
			return ordercode;
		}
		public void setOrdercode(String ordercode) {
			this.ordercode = ordercode;
		}
		public String getProduct_price() {
			return product_price;
		}
		public void setProduct_price(String product_price) {
			this.product_price = product_price;
		}
		public String getMobile_num() {
			return mobile_num;
		}
		public void setMobile_num(String mobile_num) {
			this.mobile_num = mobile_num;
		}
		public String getIs_first() {
			return is_first;
		}
		public void setIs_first(String is_first) {
			this.is_first = is_first;
		}
		public String getIs_myself() {
			return is_myself;
		}
		public void setIs_myself(String is_myself) {
			this.is_myself = is_myself;
		}
		public int getPaytype() {
			return paytype;
		}
		public void setPaytype(int paytype) {
			this.paytype = paytype;
		}
		public String[] getOperlist() {
			return operlist;
		}
		public void setOperlist(String[] operlist) {
			this.operlist = operlist;
		}
		public String getTrue_money() {
			return true_money;
		}
		public void setTrue_money(String true_money) {
			this.true_money = true_money;
		}



	}
}
