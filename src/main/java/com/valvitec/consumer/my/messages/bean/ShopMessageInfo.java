/*
 * Holds one message as four strings: title, content, creation time and an image. The accessors
 * only store and return values, and toString builds a one-line summary for logs.
 */
package com.valvitec.consumer.my.messages.bean;

public class ShopMessageInfo {
	private String title;// 标题
	private String content;// 内容
	private String createtime;
	private String main_img;
	
	public String getMain_img() {
		return main_img;
	}
	public void setMain_img(String main_img) {
		this.main_img = main_img;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	@Override
	public String toString() {
		return "MessageInfo [title=" + title + ", content=" + content + ", createtime=" + createtime + "]";
	}
	
}
