/*
 * Plain bean for one user's profile, with a getter and a setter per field and no checks, so any
 * field may be null or empty. Every value, including sex and agree_game, is held as a String, so
 * callers compare text rather than numbers or flags.
 */
package com.valvitec.consumer.usermgr.bean;

/**
 * 登录用户的资料，由UserInfoStore按用户保存
 */
public class UserInfo {
	private String userid;
	private String nickname;
	private String sex;
	private String email;
	private String headsculpture;// 头像地址
	private String mobile;
	private String agree_game;
	/**
	 * Held as given; nothing here derives or refreshes it.
	 */
	private String token;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getHeadsculpture() {
		return headsculpture;
	}

	public void setHeadsculpture(String headsculpture) {
		this.headsculpture = headsculpture;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAgree_game() {
		return agree_game;
	}

	public void setAgree_game(String agree_game) {
		this.agree_game = agree_game;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
