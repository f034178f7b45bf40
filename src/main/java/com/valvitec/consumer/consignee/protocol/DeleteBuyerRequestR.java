package com.valvitec.consumer.consignee.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * 请求结果
 */
public class DeleteBuyerRequestR extends BaseResponse {

}
