/*
 * Gson target for the discount list reply: it fills the private datalist and total_page fields by
 * matching JSON keys, beside what BaseResponse holds.
 */
package com.valvitec.consumer.shopping.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.shopping.bean.ShopDisBean;

import java.util.List;

public class ShopDiscountR extends BaseResponse{

	private List<ShopDisBean> datalist;
	/**
	 * An int here, so Gson must be able to read the reply value as a number.
	 */
	private int total_page;

	public List<ShopDisBean> getDatalist() {
		return datalist;
	}

	public int getTotal_page() {
		return total_page;
	}

	public void setDatalist(List<ShopDisBean> datalist) {
		this.datalist = datalist;
	}

	public void setTotal_page(int total_page) {
		this.total_page = total_page;
	}
}
