package com.valvitec.consumer.nearby.shopdetail.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * 信息纠错的返回
 */
public class ErrorInfoR extends BaseResponse {
}
