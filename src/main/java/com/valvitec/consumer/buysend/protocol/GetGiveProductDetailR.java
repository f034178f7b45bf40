package com.valvitec.consumer.buysend.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * getgiveproductdetailpage的返回（调用方只读code与msg）
 */
public class GetGiveProductDetailR extends BaseResponse {
}
