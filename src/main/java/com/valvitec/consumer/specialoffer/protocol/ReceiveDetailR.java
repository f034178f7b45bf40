package com.valvitec.consumer.specialoffer.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * 领取优惠券（addcoupon）返回，只用code/msg
 */
public class ReceiveDetailR extends BaseResponse {

}
