/*
 * Fixes CommonResponse's type parameter to CouponBean and adds nothing else.
 */
package com.valvitec.consumer.bean2.response;

import com.valvitec.consumer.bean2.CouponBean;

public class CouponListR extends CommonResponse<CouponBean> {
}
