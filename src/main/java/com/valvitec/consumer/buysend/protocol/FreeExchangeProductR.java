/*
 * Gson target for one page of gift search results. total_page lets the caller stop paging; it
 * stays 0 when the reply omits it.
 */
package com.valvitec.consumer.buysend.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.buysend.bean.FrEhgProductBean;

import java.util.List;

/**
 * getgiveproductfromsearch的返回：一页赠品与总页数
 */
public class FreeExchangeProductR extends BaseResponse {
	private List<FrEhgProductBean> productlist;
	private int total_page;

	public List<FrEhgProductBean> getProductlist() {
		return productlist;
	}

	public int getTotal_page() {
		return total_page;
	}
}
