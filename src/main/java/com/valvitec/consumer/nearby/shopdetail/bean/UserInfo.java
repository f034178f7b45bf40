/*
 * Plain bean for a user who likes the shop, holding nickname, avatar address and sex as Strings.
 */
package com.valvitec.consumer.nearby.shopdetail.bean;

/**
 * 喜欢该店的用户
 */
public class UserInfo {
	/**
	 * Unlike the other beans here, this class does not implement Serializable, so it cannot be put
	 * into a Bundle as Serializable.
	 */
	private String nick_name;
	private String img;// 头像地址
	private String sex;

	public String getNick_name() {
		return nick_name;
	}

	public String getImg() {
		return img;
	}

	public String getSex() {
		return sex;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
