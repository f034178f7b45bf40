/*
 * Server reply holding the cart as a list of shops, each shop with its products.
 */
package com.valvitec.consumer.shoppingcart.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.shoppingcart.bean.ShopInfo;

import java.util.List;

/**购物车-购物车列表
 * 
 */
public class ShoppingCartR extends BaseResponse {
	private List<ShopInfo> cartlist;

	public List<ShopInfo> getCartlist() {
		return cartlist;
	}
}
