package com.valvitec.consumer.shopping.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.shopping.bean.InHotCouponBean;

import java.util.List;

/**
 * Gson fills both lists by field name. Either one is null when the response omits it, so check
 * before iterating.
 */
public class HotCouponR extends BaseResponse {

    private List<InHotCouponBean> zhituan;
    private List<InHotCouponBean> threehour;

    /**
     * @return the zhituan
     */
    public List<InHotCouponBean> getZhituan() {
        return zhituan;
    }

    /**
     * @return the threehour
     */
    public List<InHotCouponBean> getThreehour() {
        return threehour;
    }

    /**
     * @param zhituan the zhituan to set
     */
    public void setZhituan(List<InHotCouponBean> zhituan) {
        this.zhituan = zhituan;
    }

    /**
     * @param threehour the threehour to set
     */
    public void setThreehour(List<InHotCouponBean> threehour) {
        this.threehour = threehour;
    }
}
