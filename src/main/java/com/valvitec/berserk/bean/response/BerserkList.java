/*
 * Summary row for one project in a list response: code, title, picture, group price and old price,
 * sold count, portion count, a sort key and used_time. Only sort is numeric; it is a public int,
 * so it can be read and written both directly and through its accessors.
 */
package com.valvitec.berserk.bean.response;

import java.io.Serializable;

public class BerserkList implements Serializable {

	private  	String project_code;           	//项目code
	private 	String project_title; 			//项目标题
	private 	String project_detail_pic;     	//项目图片
	private 	String current_price;           //项目拼团价格
	private 	String old_price;               //项目原有价格
	private 	String sale_num;				//已拼件数
	/**
	 * Primitive and public, so a row that never had it set sorts as 0, and direct writes bypass
	 * setSort.
	 */
	public int  sort;                         //排序
	private 	String  project_num;			//份数

	private String used_time  ;
	
	
	
	public String getUsed_time() {
		return used_time;
	}
	public void setUsed_time(String used_time) {
		this.used_time = used_time;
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
	public String getProject_detail_pic() {
		return project_detail_pic;
	}
	public void setProject_detail_pic(String project_detail_pic) {
		this.project_detail_pic = project_detail_pic;
	}
	public String getCurrent_price() {
		return current_price;
	}
	public void setCurrent_price(String current_price) {
		this.current_price = current_price;
	}
	public String getOld_price() {
		return old_price;
	}
	public void setOld_price(String old_price) {
		this.old_price = old_price;
	}
	public String getSale_num() {
		return sale_num;
	}
	public void setSale_num(String sale_num) {
		this.sale_num = sale_num;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public String getProject_num() {
		return project_num;
	}
	public void setProject_num(String project_num) {
		this.project_num = project_num;
	}
	/**
	 * Output covers every field except used_time.
	 */
	@Override
	public String toString() {
		return "BerserkList [project_code=" + project_code
				+ ", project_title=" + project_title + ", project_detail_pic="
				+ project_detail_pic + ", current_price=" + current_price
				+ ", old_price=" + old_price + ", sale_num=" + sale_num
				+ ", sort=" + sort + ", project_num=" + project_num + "]";
	}
}
