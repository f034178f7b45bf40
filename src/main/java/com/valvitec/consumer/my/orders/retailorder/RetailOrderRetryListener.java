/*
 * Retry button handler for the empty view. A click re-runs processLogic, which checks the network
 * again and reloads page 1.
 */
package com.valvitec.consumer.my.orders.retailorder;

import android.view.View;

class RetailOrderRetryListener implements View.OnClickListener {
    private final RetailOrderFragment fragment;

    RetailOrderRetryListener(RetailOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.processLogic();
    }
}
