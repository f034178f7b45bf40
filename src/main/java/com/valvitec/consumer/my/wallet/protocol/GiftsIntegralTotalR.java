/*
 * Reply from getgivetotal, parsed by GiftsIntegralTotalRequest, with give_total and givelist both
 * kept as strings beside BaseResponse's code and message.
 */
package com.valvitec.consumer.my.wallet.protocol;

import com.valvitec.shop.BaseResponse;

public class GiftsIntegralTotalR extends BaseResponse{
   
	private String give_total;
	private String givelist;
	public String getGive_total() {
		return give_total;
	}
	public String getGivelist() {
		return givelist;
	}
	public void setGive_total(String give_total) {
		this.give_total = give_total;
	}
	public void setGivelist(String givelist) {
		this.givelist = givelist;
	}

}
