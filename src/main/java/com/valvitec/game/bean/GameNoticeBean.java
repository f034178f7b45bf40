/*
 * Pairs a date string with a list of WinningInfo entries; both are null until their setters run,
 * and the getters return them as stored.
 */
package com.valvitec.game.bean;

import java.util.List;

public class GameNoticeBean {
	private String datevalue;
	private List<WinningInfo> userlist;

	public String getDatevalue() {
		return datevalue;
	}

	public List<WinningInfo> getUserlist() {
		return userlist;
	}

	public void setDatevalue(String datevalue) {
		this.datevalue = datevalue;
	}

	public void setUserlist(List<WinningInfo> userlist) {
		this.userlist = userlist;
	}

}
