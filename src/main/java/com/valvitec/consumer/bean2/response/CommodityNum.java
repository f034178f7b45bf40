/*
 * Reply carrying productsnum as a string on top of the BaseResponse fields.
 */
package com.valvitec.consumer.bean2.response;

import com.valvitec.shop.BaseResponse;

/**
 * 购物车商品数量返回
 */
public class CommodityNum extends BaseResponse {
	private String productsnum;

	public String getProductsnum() {
		return productsnum;
	}
}
