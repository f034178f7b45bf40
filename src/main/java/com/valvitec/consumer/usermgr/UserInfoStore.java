/*
 * Saves and restores one user's login settings and profile in a private SharedPreferences file
 * named from that user's id, so each id keeps its own file. load and save use the same eleven
 * keys, and each pair must match for a value to round-trip.
 */
package com.valvitec.consumer.usermgr;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvitec.consumer.usermgr.bean.UserInfo;
import com.valvitec.consumer.usermgr.bean.WzUserInfo;

public class UserInfoStore {
	private SharedPreferences prefs;
	
	public UserInfoStore(Context context, String userid) {
		// For example, user id 42 gives the file name yh-user-42.
		String key = "yh-user-" + userid;
		prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
	}
	
	/**
	 * Never returns null. Absent keys read as false or an empty string. m_bIsLogin is not among
	 * the stored keys, so it is not restored here.
	 */
	public WzUserInfo load() {
		WzUserInfo user = new WzUserInfo();
		user.m_bIsAutoLogin = prefs.getBoolean("IsAutoLogin", false);
		user.m_userName = prefs.getString("username", "");
		user.m_password = prefs.getString("password", "");
		user.m_userInfo = new UserInfo();
		user.m_userInfo.setUserid(prefs.getString("info_userid", ""));
		user.m_userInfo.setNickname(prefs.getString("info_nickname", ""));
		user.m_userInfo.setSex(prefs.getString("info_sex", ""));
		user.m_userInfo.setEmail(prefs.getString("info_email", ""));
		user.m_userInfo.setHeadsculpture(prefs.getString("info_headsculpture", ""));
		user.m_userInfo.setMobile(prefs.getString("info_mobile", ""));
		user.m_userInfo.setAgree_game(prefs.getString("info_agree_game", ""));
		user.m_userInfo.setToken(prefs.getString("info_token", ""));
		return user;
	}
	
	/**
	 * Needs a non-null user and m_userInfo. commit writes synchronously before it returns.
	 */
	public void save(WzUserInfo user) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("IsAutoLogin", user.m_bIsAutoLogin);
		editor.putString("username", user.m_userName);
		editor.putString("password", user.m_password);
		editor.putString("info_userid", user.m_userInfo.getUserid());
		editor.putString("info_nickname", user.m_userInfo.getNickname());
		editor.putString("info_sex", user.m_userInfo.getSex());
		editor.putString("info_email", user.m_userInfo.getEmail());
		editor.putString("info_headsculpture", user.m_userInfo.getHeadsculpture());
		editor.putString("info_mobile", user.m_userInfo.getMobile());
		editor.putString("info_agree_game", user.m_userInfo.getAgree_game());
		editor.putString("info_token", user.m_userInfo.getToken());
		editor.commit();
	}
}
