/*
 * Same flow as the white-do detail shop click, but the shop name and id come from the exchange
 * order's getters, read when the click happens.
 */
package com.valvitec.consumer.my.orders.exchangeorder;

import android.view.View;

import com.valvitec.consumer.buysend.BuySendManager;

/**
 * 点商家信息打开该商家的白拿页面
 */
class ExQuanShopClickListener implements View.OnClickListener {
    final ExQuanOrderDetailActivity activity;

    ExQuanShopClickListener(ExQuanOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BuySendManager.getInstance().openConsigneeSelect(activity, activity.order.getShop_name(), activity.order.getShopid(), 1);
    }
}
