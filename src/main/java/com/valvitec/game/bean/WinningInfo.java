/*
 * Holds one entry of the list kept by GameNoticeBean: user name and image, title, prize content,
 * logo, note, message type, link and header images. All fields are null until set, except
 * headerimg.
 */
package com.valvitec.game.bean;

public class WinningInfo {
	private String id;
	private String title;
	private String user_name;
	private String user_img;
	private String gift_content;
	/**
	 * Starts as an empty array, so getHeaderimg returns a non-null array unless setHeaderimg is
	 * passed null.
	 */
	private String[] headerimg = {};
	private String logo_img;
	private String note;
	private String msg_type;
	private String link_url;

	public String getGift_content() {
		return gift_content;
	}

	/**
	 * Returns the stored array itself, not a copy, so writes into it change this entry.
	 */
	public String[] getHeaderimg() {
		return headerimg;
	}

	public String getId() {
		return id;
	}

	public String getLink_url() {
		return link_url;
	}

	public String getLogo_img() {
		return logo_img;
	}

	public String getMsg_type() {
		return msg_type;
	}

	public String getNote() {
		return note;
	}

	public String getTitle() {
		return title;
	}

	public String getUser_img() {
		return user_img;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setGift_content(String gift_content) {
		this.gift_content = gift_content;
	}

	public void setHeaderimg(String[] headerimg) {
		this.headerimg = headerimg;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}

	public void setLogo_img(String logo_img) {
		this.logo_img = logo_img;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUser_img(String user_img) {
		this.user_img = user_img;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

}
