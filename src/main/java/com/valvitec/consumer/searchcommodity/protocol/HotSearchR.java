/*
 * Response model for hot search words: Gson maps the JSON keys datalist and nextpage onto an array
 * of KeyWord and a paging string.
 */
package com.valvitec.consumer.searchcommodity.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.searchcommodity.bean.KeyWord;

public class HotSearchR extends BaseResponse{
	private KeyWord[] datalist;
	private String nextpage;

	public KeyWord[] getDatalist() {
		return datalist;
	}

	public String getNextpage() {
		return nextpage;
	}

	public void setDatalist(KeyWord[] datalist) {
		this.datalist = datalist;
	}

	public void setNextpage(String nextpage) {
		this.nextpage = nextpage;
	}

	
}
