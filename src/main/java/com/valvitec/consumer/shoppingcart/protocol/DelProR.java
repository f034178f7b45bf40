package com.valvitec.consumer.shoppingcart.protocol;

import com.valvitec.shop.BaseResponse;

/**购物车-删除购物车车
 * 
 */
public class DelProR extends BaseResponse {
}
