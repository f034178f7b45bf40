/*
 * Gson target for a shopping list reply, holding ShoppingListBean entries with found, num and
 * total_page kept as strings, beside the code and message from BaseResponse.
 */
package com.valvitec.consumer.shopping.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.shopping.bean.ShoppingListBean;

import java.util.List;

public class ShoppingListR extends BaseResponse {
	 private List<ShoppingListBean> datalist;
	 private String found;
	 private String num;
	 /**
	  * A String, so callers parse it before comparing it with an int page.
	  */
	 private String total_page;
	public List<ShoppingListBean> getDatalist() {
		return datalist;
	}
	public String getFound() {
		return found;
	}
	public String getNum() {
		return num;
	}
	public String getTotal_page() {
		return total_page;
	}
	public void setDatalist(List<ShoppingListBean> datalist) {
		this.datalist = datalist;
	}
	public void setFound(String found) {
		this.found = found;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public void setTotal_page(String total_page) {
		this.total_page = total_page;
	}
	
	 
}
