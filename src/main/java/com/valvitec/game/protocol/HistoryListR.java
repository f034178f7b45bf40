/*
 * Gson target for the award-list reply, adding a list of HistoryListBean entries and a page total
 * to BaseResponse's code and message.
 */
package com.valvitec.game.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.game.bean.HistoryListBean;

import java.util.List;

public class HistoryListR extends BaseResponse{

	private List<HistoryListBean> awardlist ;
	
	/**
	 * Stored as a String exactly as parsed, so callers must convert it before doing page
	 * arithmetic.
	 */
	private String totalpage;

	
	public List<HistoryListBean> getAwardlist() {
		return awardlist;
	}

	
	public String getTotalpage() {
		return totalpage;
	}

	
	public void setAwardlist(List<HistoryListBean> awardlist) {
		this.awardlist = awardlist;
	}

	
	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}
	
}
