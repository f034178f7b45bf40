package com.valvitec.consumer.bean2.request;

/**
 * 商家所有优惠券
 */
public class CouponTypeRequest extends Request {
}
