/*
 * Click listener that only calls ConsumerFacade2.openSelectPayment with the owning detail
 * activity; it reads no order data, so it works even when the order has no shop.
 */
package com.valvitec.consumer.my.orders.exchangeorder;

import android.view.View;

import com.valvitec.consumer.ConsumerFacade2;

/**
 * 未绑定商家时，点提示去附近的商家
 */
class ExQuanNoShopClickListener implements View.OnClickListener {
    final ExQuanOrderDetailActivity activity;

    ExQuanNoShopClickListener(ExQuanOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ConsumerFacade2.getInstance().openSelectPayment(activity);
    }
}
