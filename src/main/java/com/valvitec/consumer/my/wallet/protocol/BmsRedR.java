/*
 * Reply holding a list of BmsRedInfoBean entries and a page count, next to the code and message
 * inherited from BaseResponse.
 */
package com.valvitec.consumer.my.wallet.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.my.wallet.bean.BmsRedInfoBean;

import java.util.List;

public class BmsRedR extends BaseResponse{

	private List<BmsRedInfoBean> datalist;
	/**
	 * Kept as a String, so a caller must parse it before using it as a number.
	 */
	private String totalpage;
	public List<BmsRedInfoBean> getDatalist() {
		return datalist;
	}
	public String getTotalpage() {
		return totalpage;
	}
	public void setDatalist(List<BmsRedInfoBean> datalist) {
		this.datalist = datalist;
	}
	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}
	@Override
	public String toString() {
		return "WZPacketR [datalist=" + datalist + ", totalpage=" + totalpage
				+ "]";
	}
}
