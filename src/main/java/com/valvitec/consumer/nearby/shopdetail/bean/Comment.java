/*
 * Serializable bean for one shop comment, filled by Gson as an element of CommentR's datalist.
 * Every value is kept as a String.
 */
package com.valvitec.consumer.nearby.shopdetail.bean;

import java.io.Serializable;

/**
 * 店铺点评：用户、时间、距离、内容、图片和商家回复
 */
public class Comment implements Serializable {
	/**
	 * Gson matches JSON keys to these exact field names, so renaming a field stops it from being
	 * filled. A key missing from the reply leaves the field null.
	 */
	private String name;
	private String user_img;
	private String create_time;
	private String juli;
	private String content;
	private String img;
	/**
	 * Null when the reply has no such key, so check it before showing the reply block.
	 */
	private String answer;
	private String updated_at;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUser_img() {
		return user_img;
	}

	public void setUser_img(String user_img) {
		this.user_img = user_img;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getJuli() {
		return juli;
	}

	public void setJuli(String juli) {
		this.juli = juli;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getUpdated_at() {
		return updated_at;
	}

	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}
}
