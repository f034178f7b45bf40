/*
 * Retry button handler for the free-exchange list: a click just reruns the fragment's processLogic
 * load.
 */
package com.valvitec.consumer.my.orders.exchangeorder;

import android.view.View;

class FreeExchangeRetryClickListener implements View.OnClickListener {
    final FreeExchangeOrderFragment fragment;

    FreeExchangeRetryClickListener(FreeExchangeOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.processLogic();
    }
}
