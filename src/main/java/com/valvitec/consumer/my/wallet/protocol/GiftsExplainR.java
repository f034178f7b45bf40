package com.valvitec.consumer.my.wallet.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * 白拿币说明页地址的结果
 */
public class GiftsExplainR extends BaseResponse {
}
