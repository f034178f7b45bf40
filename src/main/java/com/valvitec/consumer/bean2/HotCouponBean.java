/*
 * Holds a reply with an int code, a message and two lists of InHotCouponBean entries, zhituan and
 * threehour, each reached through its getter and setter and stored by reference, so null until
 * set.
 */
package com.valvitec.consumer.bean2;

import java.util.List;

public class HotCouponBean {
	private int code;
	private String msg;
	private List<InHotCouponBean> zhituan;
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
	public List<InHotCouponBean> getZhituan() {
		return zhituan;
	}
	public void setZhituan(List<InHotCouponBean> zhituan) {
		this.zhituan = zhituan;
	}
	public List<InHotCouponBean> getThreehour() {
		return threehour;
	}
	public void setThreehour(List<InHotCouponBean> threehour) {
		this.threehour = threehour;
	}
	/**
	 * Declared after its accessors, which Java allows; the getter and setter above still refer to
	 * this field.
	 */
	private List<InHotCouponBean> threehour;
	
	/**
	 * Non-static, so creating an entry needs an enclosing HotCouponBean, as in outer.new
	 * InHotCouponBean(); its four string fields are package-private and reached through the
	 * accessors.
	 */
	public class InHotCouponBean {
		
		String keyword;
		public String getKeyword() {
			return keyword;
		}
		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}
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
		public String getImgurl() {
			return imgurl;
		}
		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}
		String big_type_id;
		String type_id;
		String imgurl;
	}
}
