package com.valvitec.consumer.pay.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * 取消支付结果，只有code与msg
 */
public class OrderPayCancelRequestR extends BaseResponse {
}
