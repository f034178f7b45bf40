/*
 * Serializable bean for one row of the paged comment list, filled by Gson from CommentListR. It
 * has the same fields as Comment plus four score fields, p1 to p4, all held as Strings.
 */
package com.valvitec.consumer.nearby.shopdetail.bean;

import java.io.Serializable;

/**
 * 点评列表的一条：用户、时间、距离、四项评分、内容、图片和商家回复
 */
public class CommentList implements Serializable {
	/**
	 * Field names double as the JSON keys Gson reads, so they must stay as written. Absent keys
	 * leave null.
	 */
	private String name;
	private String user_img;
	private String create_time;
	private String juli;
	/**
	 * The four scores arrive as text. Parse them before any numeric use, and allow for null when a
	 * key is missing, since parsing null throws.
	 */
	private String p1;
	private String p2;
	private String p3;
	private String p4;
	private String content;
	private String img;
	/**
	 * Null when the reply carries no such key, for example a comment nobody has answered.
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

	public String getP1() {
		return p1;
	}

	public void setP1(String p1) {
		this.p1 = p1;
	}

	public String getP2() {
		return p2;
	}

	public void setP2(String p2) {
		this.p2 = p2;
	}

	public String getP3() {
		return p3;
	}

	public void setP3(String p3) {
		this.p3 = p3;
	}

	public String getP4() {
		return p4;
	}

	public void setP4(String p4) {
		this.p4 = p4;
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
