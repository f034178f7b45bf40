/*
 * Public mutable fields with no logic; the booleans start false and m_userInfo stays null until
 * set.
 */
package com.valvitec.consumer.usermgr.bean;

/**
 * 当前用户：登录帐号、密码、是否自动登录、是否已登录和用户资料
 */
public class WzUserInfo {
	public String m_userName;
	public String m_password;
	public boolean m_bIsAutoLogin;
	public boolean m_bIsLogin;
	public UserInfo m_userInfo;
}
