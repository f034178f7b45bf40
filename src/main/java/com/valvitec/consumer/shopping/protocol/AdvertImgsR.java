/*
 * Response for the advert-image call: Gson fills datalist with advert beans, and code and message
 * come from BaseResponse.
 */
package com.valvitec.consumer.shopping.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.shopping.bean.ShoppingAdvertBean;

import java.util.List;

public class AdvertImgsR extends BaseResponse {
	
	private List<ShoppingAdvertBean> datalist;

	public List<ShoppingAdvertBean> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<ShoppingAdvertBean> datalist) {
		this.datalist = datalist;
	}

}
