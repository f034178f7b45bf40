/*
 * Response with the claimed coupon count, the current time and two money amounts, all kept as
 * strings, so callers must parse them before doing any arithmetic.
 */
package com.valvitec.bms.protocol.getbmsstatus;

import com.valvitec.shop.BaseResponse;

/**
 * 百秒送红包状态：已领券数、服务器时间和红包金额
 */
public class GetBmsStatusR extends BaseResponse {
    private String postcoupon_num;
    private String curr_time;
    private String firstandsecond_money;
    private String other_money;

    public String getPostcoupon_num() {
        return postcoupon_num;
    }

    public String getCurr_time() {
        return curr_time;
    }

    public String getFirstandsecond_money() {
        return firstandsecond_money;
    }

    public String getOther_money() {
        return other_money;
    }
}
