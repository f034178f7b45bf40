/*
 * Response for the brand-list call, holding the page's brands and the total page count as a
 * string; toString prints both.
 */
package com.valvitec.consumer.shopping.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.shopping.bean.BrandListBean;

import java.util.List;

public class BrandListR extends BaseResponse {
    
	private String totalpage;
    private List<BrandListBean> datalist;
	public List<BrandListBean> getDatalist() {
		return datalist;
	}
	public String getTotalpage() {
		return totalpage;
	}
	public void setDatalist(List<BrandListBean> datalist) {
		this.datalist = datalist;
	}
	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}
	@Override
	public String toString() {
		return "BrandListR [totalpage=" + totalpage + ", datalist=" + datalist
				+ "]";
	}

}
