/*
 * Holds one message with text fields for title, link, note, logo, content and creation time, plus
 * a boolean isRead. Being a primitive, isRead starts false until setRead is called, while every
 * text field starts null.
 */
package com.valvitec.consumer.my.messages.bean;

public class SystemMessageInfo {
	private String title;// 标题
	private String link_url;
	private String note;
	private String logo_img;
	private String content;// 内容
	private String createtime;
	
	/**
	 * A primitive, so it can never be null.
	 */
	private boolean isRead;
	
	/**
	 * The getter is named isRead and the setter setRead, following the usual boolean accessor
	 * pattern for a field named isRead.
	 */
	public boolean isRead() {
		return isRead;
	}
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
	public String getLogo_img() {
		return logo_img;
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
	public String getLink_url() {
		return link_url;
	}
	public String getNote() {
		return note;
	}
	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public void setLogo_img(String logo_img) {
		this.logo_img = logo_img;
	}
	@Override
	public String toString() {
		return "SystemMessageInfo [title=" + title + ", link_url=" + link_url + ", note=" + note + ", logo_img="
				+ logo_img + ", content=" + content + ", createtime=" + createtime + "]";
	}
	
}
