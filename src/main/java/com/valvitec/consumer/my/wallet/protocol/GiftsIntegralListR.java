/*
 * Reply for one page of GiftsItemInfo entries plus the page count, on top of BaseResponse's code
 * and message; GiftsIntegralListRequest fills it with Gson.
 */
package com.valvitec.consumer.my.wallet.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.my.wallet.bean.GiftsItemInfo;

import java.util.List;

public class GiftsIntegralListR extends BaseResponse{

	private List<GiftsItemInfo> datalist;
	/**
	 * Page count as a String; callers parse it before comparing it with the page they asked for.
	 */
	private String totalpage;
	public List<GiftsItemInfo> getDatalist() {
		return datalist;
	}
	public String getTotalpage() {
		return totalpage;
	}
	public void setDatalist(List<GiftsItemInfo> datalist) {
		this.datalist = datalist;
	}
	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}
	@Override
	public String toString() {
		return "GiftsIntegralListR [datalist=" + datalist + ", totalpage="
				+ totalpage + "]";
	}

}
