/*
 * Serializable holder with public fields for a reply code, message, award note and LuckContent
 * list; three counter strings start as "0", "72" and "1000".
 */
package com.valvitec.consumer.bean2;

import java.io.Serializable;
import java.util.List;

public class GameDetailBean  implements Serializable{
	
	public  String code;
	public  String msg;
	public  String today_award_note;
	public List<LuckContent> today_award_list;
	public String usedcount = "0";
	public String totalcount = "72";
	public String maxaward = "1000";
	public GameDetailBean() {
		
	}

	



}
