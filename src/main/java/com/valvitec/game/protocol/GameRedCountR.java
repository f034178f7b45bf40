/*
 * Holds the reply for the draw-count request, filled by Gson by field name: the used and total
 * counts, the largest award, a note, and a list of LuckList entries for the day. It implements
 * Serializable, and its getters and setters only read and replace fields.
 */
package com.valvitec.game.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.game.bean.LuckList;

import java.io.Serializable;
import java.util.List;

public class GameRedCountR extends BaseResponse implements Serializable {

	/**
	 * The counts and the award are strings with the defaults "0", "72" and "1000", which hold
	 * until a setter or parsed value replaces them. Callers must parse them before doing
	 * arithmetic, for example to get remaining = total − used.
	 */
	private String usedcount = "0";

	private String totalcount = "72";

	private String maxaward = "1000";

	private String today_award_note;

	/**
	 * Has no default, so it stays null when the reply omits it.
	 */
	private List<LuckList> today_award_list;

	public String getMaxaward() {
		return maxaward;
	}

	public List<LuckList> getToday_award_list() {
		return today_award_list;
	}
	
	public String getToday_award_note(){
		return today_award_note;
	}

	public String getTotalcount() {
		return totalcount;
	}

	public String getUsedcount() {
		return usedcount;
	}

	public void setMaxaward(String maxaward) {
		this.maxaward = maxaward;
	}

	public void setToday_award_list(List<LuckList> today_award_list) {
		this.today_award_list = today_award_list;
	}
	
	public void setToday_award_note(String today_award_note){
		this.today_award_note = today_award_note;
	}

	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}

	public void setUsedcount(String usedcount) {
		this.usedcount = usedcount;
	}

}
