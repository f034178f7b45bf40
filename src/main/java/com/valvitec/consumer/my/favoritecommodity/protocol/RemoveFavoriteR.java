package com.valvitec.consumer.my.favoritecommodity.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * 取消喜欢商品的结果
 */
public class RemoveFavoriteR extends BaseResponse {
}
