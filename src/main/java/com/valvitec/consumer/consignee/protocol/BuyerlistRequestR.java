/*
 * Gson fills this reply type; bmsaddresslist is mapped from the JSON field of the same name and
 * stays null when the reply lacks it.
 */
package com.valvitec.consumer.consignee.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;

import java.util.List;

/**
 * 请求结果
 */
public class BuyerlistRequestR extends BaseResponse{

    private List<BuyerInfoBean> bmsaddresslist;

    public List<BuyerInfoBean> getBmsaddresslist() {
        return  bmsaddresslist;
    }

    public void setBmsaddresslist(List<BuyerInfoBean> bmsaddresslist) {
        this.bmsaddresslist = bmsaddresslist;
    }
}
