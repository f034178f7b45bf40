package com.valvitec.consumer.pay.adapter;

import android.content.Context;
import android.view.View;

import com.valvitec.consumer.pay.OrderPayHelper;

/**
 * Each tap calls openBmsPage on the shared helper with the fixed argument 2.
 */
class PayHelpClickListener implements View.OnClickListener {

    final OrderListAdapter owner;

    PayHelpClickListener(OrderListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        OrderPayHelper.getInstance().openBmsPage((Context) owner.activity, 2);
    }
}
