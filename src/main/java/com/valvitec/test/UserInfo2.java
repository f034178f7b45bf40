/*
 * Serializable user profile filled by Gson from the login reply; the JSON keys must match these
 * field names.
 */
package com.valvitec.test;

import java.io.Serializable;

public class UserInfo2 implements Serializable {

	private String city_id;
	private String edu;
	private String email;
	private String headsulpture;
	private String hx_id;
	private String hx_password;
	private String mobile;
	private String nickname;
	private String other_id;
	private String othermark;
	private String sex;
	private String token;
	private String userid;
	private String zhiye;

	

	/**
	 * Nickname is the only field with a getter; the rest are reached only through toString.
	 */
	public String getNickname() {
		return nickname;
	}
	@Override
	public String toString() {
		// Includes only userid, nickname and headsulpture.
		return "UserInfo [userid=" + userid 
				+ ", nickname="
				+ nickname + ", headsulpture=" + headsulpture + "]";
	}

}
