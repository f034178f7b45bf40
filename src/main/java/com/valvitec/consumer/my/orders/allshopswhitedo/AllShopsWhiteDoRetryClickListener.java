/*
 * Click listener that reruns the owning activity's processLogic, the same entry point the
 * pull-to-refresh handler uses for a refresh.
 */
package com.valvitec.consumer.my.orders.allshopswhitedo;

import android.view.View;

/**
 * 网络异常时的重新加载
 */
class AllShopsWhiteDoRetryClickListener implements View.OnClickListener {
    final AllShopsWhiteDoActivity activity;

    AllShopsWhiteDoRetryClickListener(AllShopsWhiteDoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.processLogic();
    }
}
