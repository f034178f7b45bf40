/*
 * Carries the remaining stock count as the raw string the server sends, next to BaseResponse's
 * code and message.
 */
package com.valvitec.berserk.protocol;

import com.valvitec.shop.BaseResponse;

public class StockNumR extends BaseResponse{
	private String remainingnumber;

	
	public String getRemainingnumber() {
		return remainingnumber;
	}


	public void setRemainingnumber(String remainingnumber) {
		this.remainingnumber = remainingnumber;
	}
	
	
	
}
