/*
 * Gson target for the filter options reply: the price levels and the categories. Either list is
 * null if its key is missing, so callers must check before iterating.
 */
package com.valvitec.consumer.buysend.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.buysend.bean.FrEhgCategoryBean;
import com.valvitec.consumer.buysend.bean.FrEhgPriceBean;

import java.util.List;

/**
 * getgivepricerangeandcatlist的返回：价格区间与分类
 */
public class FreeExchangeR extends BaseResponse {
	private List<FrEhgPriceBean> price_level_list;
	private List<FrEhgCategoryBean> category_list;

	public List<FrEhgPriceBean> getPrice_level_list() {
		return price_level_list;
	}

	public List<FrEhgCategoryBean> getCategory_list() {
		return category_list;
	}
}
