/*
 * Carries what a share needs: title, content, image URL or resource id, web page URL and SMS text,
 * all stored and returned unchanged.
 */
package com.valvitec.game.bean;

public class ShareObjectModel {
	private String title;
	private String content;
	private String imgUrl;
	private int imgId;
	private String webpageUrl;
	private String smsContent;
	/**
	 * The argument order is title, content, SMS text, image URL, web URL, so SMS comes before the
	 * image URL, unlike in the field list.
	 */
	public ShareObjectModel(String title, String content, String sms, String url, String web){
		this.title = title;
		this.content = content;
		smsContent = sms;
		imgUrl = url;
		webpageUrl = web;
	}
	/** 旧界面的写法：标题、内容、图片地址、网页地址，短信内容另行设置 */
	public ShareObjectModel(String title, String content, String url, String web){
		// Delegates with a null SMS text; as with the other constructor, imgId stays 0 until
		// setImgId is called.
		this(title, content, null, url, web);
	}
	public String getContent() {
		return content;
	}
	public int getImgId() {
		return imgId;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getSmsContent() {
		return smsContent;
	}
	public String getTitle() {
		return title;
	}
	public String getWebpageUrl() {
		return webpageUrl;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setImgId(int imgId) {
		this.imgId = imgId;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setSmsContent(String smsContent) {
		this.smsContent = smsContent;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setWebpageUrl(String webpageUrl) {
		this.webpageUrl = webpageUrl;
	}
}
