/*
 * Gson target for a shop's environment photos: datalist holds image addresses as Strings and is
 * null when absent.
 */
package com.valvitec.consumer.nearby.shopdetail.protocol;

import com.valvitec.shop.BaseResponse;
import java.util.List;

/**
 * 店铺环境图片的返回：图片地址
 */
public class ShopEnvironmentR extends BaseResponse {
	private List<String> datalist;

	public List<String> getDatalist() {
		return datalist;
	}
}
