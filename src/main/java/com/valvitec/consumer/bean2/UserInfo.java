/*
 * Holds the logged-in user's profile, chat account and cart count. Only nickname, headsulpture,
 * sex, email, city_id and token have setters, so only these can be updated in place after login;
 * the rest stay as received. getSexInteger gives sex as a number.
 */
package com.valvitec.consumer.bean2;

import java.io.Serializable;

/**
 * 登录返回的用户信息
 */
public class UserInfo implements Serializable {
	private String userid;
	private String nickname;
	private String headsulpture;// 头像地址
	private String mobile;
	private String sex;// 1男 2女
	private String email;
	private String city_id;
	private String token;
	private String imUserId;// 聊天帐号
	private String imPassword;
	private int cart_num;// 购物车数量
	private String agree_game;

	public String getUserid() {
		return userid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadsulpture() {
		return headsulpture;
	}

	public void setHeadsulpture(String headsulpture) {
		this.headsulpture = headsulpture;
	}

	public String getMobile() {
		return mobile;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * sex不是数字时返回0
	 */
	public int getSexInteger() {
		// Integer.parseInt also throws NumberFormatException for null and for padded text, so
		// null, "" and " 1" all give 0, while "2" gives 2 and "+1" gives 1.
		try {
			return Integer.parseInt(sex);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public int getCart_num() {
		return cart_num;
	}

	public String getAgree_game() {
		return agree_game;
	}

	public String getImUserId() {
		return imUserId;
	}

	public String getImPassword() {
		return imPassword;
	}

	@Override
	public String toString() {
		// Lists seven fields and leaves token, imUserId, imPassword, cart_num and agree_game out
		// of the text.
		return "UserInfo [userid=" + userid + ", nickname=" + nickname
				+ ", headsulpture=" + headsulpture + ", mobile=" + mobile
				+ ", sex=" + sex + ", email=" + email + ", city_id=" + city_id
				+ "]";
	}
}
