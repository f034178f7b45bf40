/*
 * Gson-filled response for a shop's product list, carrying the class list and the product list
 * beside BaseResponse's code. Either list is null when the reply omits it.
 */
package com.valvitec.consumer.commodity.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.commodity.bean.CommodityClassBean;
import com.valvitec.consumer.commodity.bean.CommodityDetailBean;

import java.util.List;

/**
 * 商家商品列表：分类与商品
 */
public class CommodityListDataR extends BaseResponse {
	private List<CommodityClassBean> classtypelist;
	private List<CommodityDetailBean> productdatalist;

	public List<CommodityClassBean> getClasstypelist() {
		return classtypelist;
	}

	public List<CommodityDetailBean> getProductdatalist() {
		return productdatalist;
	}
}
