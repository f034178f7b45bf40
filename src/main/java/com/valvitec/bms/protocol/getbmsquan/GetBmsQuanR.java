package com.valvitec.bms.protocol.getbmsquan;

import com.valvitec.shop.BaseResponse;

/**
 * 领取点播券返回：券的截止时间
 */
public class GetBmsQuanR extends BaseResponse {
    /**
     * Kept as a raw string; this class does no parsing or conversion.
     */
    private String endtime;

    public String getEndtime() {
        return endtime;
    }
}
