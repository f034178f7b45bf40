/*
 * On tap, logs a call event to the analytics service and opens the adapter's call dialog for the
 * phone number captured at bind time.
 */
package com.valvitec.consumer.pay.adapter;

import android.view.View;

class ShopCallClickListener implements View.OnClickListener {

    final String telephone;
    final OrderListAdapter owner;

    ShopCallClickListener(OrderListAdapter owner, String telephone) {
        this.owner = owner;
        this.telephone = telephone;
    }

    @Override
    public void onClick(View v) {
        com.umeng.analytics.MobclickAgent.onEvent(owner.activity, "confirmOrder_call");
        owner.makeCall(telephone);
    }
}
