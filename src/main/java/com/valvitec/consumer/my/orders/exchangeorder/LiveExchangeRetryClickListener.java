/*
 * Retry button handler for the live-exchange list: a click reruns processLogic, which reloads from
 * page 1 when online.
 */
package com.valvitec.consumer.my.orders.exchangeorder;

import android.view.View;

class LiveExchangeRetryClickListener implements View.OnClickListener {
    final LiveExchangeOrderFragment fragment;

    LiveExchangeRetryClickListener(LiveExchangeOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.processLogic();
    }
}
