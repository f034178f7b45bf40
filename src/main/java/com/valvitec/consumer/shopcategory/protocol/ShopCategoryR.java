/*
 * Gson target for both category replies: the code and message come from BaseResponse, and datalist
 * carries the top-level categories.
 */
package com.valvitec.consumer.shopcategory.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.shopcategory.bean.BigCategory;

import java.util.List;

public class ShopCategoryR extends BaseResponse {

	private List<BigCategory> datalist;

	public List<BigCategory> getDatalist() {
		return datalist;
	}
	public void setDatalist(List<BigCategory> datalist) {
		this.datalist = datalist;
	}


}
