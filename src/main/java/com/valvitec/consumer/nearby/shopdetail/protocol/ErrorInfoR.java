package com.valvitec.consumer.nearby.shopdetail.protocol;

import com.valvitec.a.shop.BaseResponse;

/**
 * 信息纠错的返回
 */
public class ErrorInfoR extends BaseResponse {
}
