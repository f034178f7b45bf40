/*
 * Marks a shop's give option as chosen by setting isGiveFlag on tap. It does not redraw, and the
 * next getView sets that flag again from its own rule.
 */
package com.valvitec.consumer.pay.adapter;

import android.view.View;

import com.valvitec.consumer.pay.bean.BuyShopInfo;

class GiveFlagClickListener implements View.OnClickListener {

    final BuyShopInfo shopInfo;
    final OrderListAdapter owner;

    GiveFlagClickListener(OrderListAdapter owner, BuyShopInfo shopInfo) {
        this.owner = owner;
        this.shopInfo = shopInfo;
    }

    @Override
    public void onClick(View v) {
        shopInfo.isGiveFlag = true;
    }
}
