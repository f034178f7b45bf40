/*
 * LiveRefreshCallback that makes the live-exchange activity recompute its total by calling
 * calculateTotal each time onRefresh fires.
 */
package com.valvitec.consumer.buysend.ui;

class LiveExchangeRefreshCallback implements LiveRefreshCallback {
    final LiveExchangeActivity activity;

    LiveExchangeRefreshCallback(LiveExchangeActivity liveexchangeactivity)
    {
        activity = liveexchangeactivity;
    }

    @Override
    public void onRefresh()
    {
        activity.calculateTotal();
    }
}
