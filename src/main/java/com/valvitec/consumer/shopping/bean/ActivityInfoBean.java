/*
 * Plain holder for one activity record, two ints and two strings, whose getters and setters copy
 * values with no checks.
 */
package com.valvitec.consumer.shopping.bean;

public class ActivityInfoBean {
	/* # thetype 主题类型
		# title 主题标题
		# sub_title 副标题
		# is_online 是否显示促销信息*/
	
	private int is_online;
	private String sub_title;
	/**
	 * thetype and is_online are ints that start at 0 if never set, so an unset value reads the
	 * same as an explicit 0.
	 */
	private int thetype;
	private String title;
	public int getIs_online() {
		return is_online;
	}
	public String getSub_title() {
		return sub_title;
	}
	public int getThetype() {
		return thetype;
	}
	public String getTitle() {
		return title;
	}
	public void setIs_online(int is_online) {
		this.is_online = is_online;
	}
	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}
	public void setThetype(int thetype) {
		this.thetype = thetype;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
