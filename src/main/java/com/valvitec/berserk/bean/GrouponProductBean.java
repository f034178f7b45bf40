/*
 * Holds one groupon list entry, with every value, counts and prices included, stored as a string.
 * GrouponProductAdapter parses project_num and sale_num as integers and formats the two prices.
 * GrouponClickListener passes the whole bean to the detail screen as an Intent extra, which
 * requires it to be Serializable.
 */
package com.valvitec.berserk.bean;

import java.io.Serializable;

public class GrouponProductBean implements Serializable {
	    
		private static final long serialVersionUID = 1L;
	    private String project_code;
	    private String project_title;
	    private String project_detail_pic;
	    private String current_price;	    
	    private String old_price;
	    private String sale_num;
	    /**
	     * Must hold integer text, because the adapter parses it; the value "-1" makes the adapter
	     * skip its sold-out test.
	     */
	    private String project_num;
		/**
		 * Shown in the ended layout only when it is non-empty; otherwise its view is hidden.
		 */
		private String used_time;
	    
		public String getCurrent_price() {
			return current_price;
		}
		public String getOld_price() {
			return old_price;
		}
		public String getProject_code() {
			return project_code;
		}
		public String getProject_detail_pic() {
			return project_detail_pic;
		}
		public String getProject_num() {
			return project_num;
		}
		public String getProject_title() {
			return project_title;
		}
		public String getSale_num() {
			return sale_num;
		}
		public String getUsed_time() {
			return used_time;
		}
		public void setCurrent_price(String current_price) {
			this.current_price = current_price;
		}
		public void setOld_price(String old_price) {
			this.old_price = old_price;
		}
		public void setProject_code(String project_code) {
			this.project_code = project_code;
		}
		public void setProject_detail_pic(String project_detail_pic) {
			this.project_detail_pic = project_detail_pic;
		}
		public void setProject_num(String project_num) {
			this.project_num = project_num;
		}
		public void setProject_title(String project_title) {
			this.project_title = project_title;
		}
		public void setSale_num(String sale_num) {
			this.sale_num = sale_num;
		}
		public void setUsed_time(String used_time) {
			this.used_time = used_time;
		}
		/**
		 * Lists every field except used_time, under a fixed label.
		 */
		@Override
		public String toString() {
			return "BerserkList [project_code=" + project_code
					+ ", project_title=" + project_title
					+ ", project_detail_pic=" + project_detail_pic
					+ ", current_price=" + current_price + ", old_price="
					+ old_price + ", sale_num=" + sale_num + ", project_num="
					+ project_num + "]";
		}
	    
}
