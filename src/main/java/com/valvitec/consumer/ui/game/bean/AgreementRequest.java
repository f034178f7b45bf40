/*
 * Setter-only holder: the private fields have no getters, so only reflection, such as a field-name
 * serializer, can read them, and for such a reader renaming a field changes its key.
 */
package com.valvitec.consumer.ui.game.bean;

/**
 * 游戏请求参数：次数、同意协议、修改昵称（HttpFactory 按字段名发送）
 */
public class AgreementRequest {
	private String userid;
	private String city_id;
	private String nickname;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
