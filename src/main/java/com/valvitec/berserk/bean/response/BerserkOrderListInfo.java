/*
 * Response holding one page of BerserkOrderInfo items and the total page count as an int; the list
 * stays null unless filled.
 */
package com.valvitec.berserk.bean.response;

import com.valvitec.shop.BaseResponse;
import java.util.List;

/**
 * 疯抢订单列表返回：当前页订单及总页数。
 */
public class BerserkOrderListInfo extends BaseResponse {
	private List<BerserkOrderInfo> datalist;
	private int total_page;

	public List<BerserkOrderInfo> getDatalist() {
		return datalist;
	}

	public int getTotal_page() {
		return total_page;
	}
}
