/*
 * Holds a list of ShopCouponBean entries together with an integer coupon type. Plain getters and
 * setters expose them, with no checks and with Java's null and zero as defaults.
 */
package com.valvitec.consumer.ui.detail.adapter;

import com.valvitec.consumer.bean2.ShopCouponBean;

import java.util.List;

/**
 * @del 优惠券 预定  设置适配器数据类型
 */
public class CouponBean {
    private List<ShopCouponBean> list;
    private int couponType;

    public List<ShopCouponBean> getList() {
        return list;
    }

    public void setList(List<ShopCouponBean> list) {
        this.list = list;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public int getCouponType() {
        return couponType;
    }
}
