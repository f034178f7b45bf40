package com.valvitec.consumer.shoppingcart.protocol;

import com.valvitec.shop.BaseResponse;

/**购物车-修改商品数量
 * 
 */
public class ProNumR extends BaseResponse {
}
