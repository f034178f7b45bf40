/*
 * Retry button handler that reruns the activity's network check and first-page load through
 * processLogic.
 */
package com.valvitec.consumer.my.orders.afterbuyorder;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final AfterBuyOrderActivity activity;

    RetryClickListener(AfterBuyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.processLogic();
    }
}
