/*
 * Server reply carrying the cart's product count as a string.
 */
package com.valvitec.consumer.shoppingcart.protocol;

import com.valvitec.shop.BaseResponse;

/**购物车-商品数量
 * 
 */
public class GetCartNumRequestR extends BaseResponse {
	private String num;

	public String getNum() {
		return num;
	}
}
