/*
 * RefreshCallback that makes the free-exchange activity recompute its total by calling
 * calculateTotal each time onRefresh fires.
 */
package com.valvitec.consumer.buysend.ui;

class FreeExchangeRefreshCallback implements RefreshCallback {
    final FreeExchangeActivity activity;

    FreeExchangeRefreshCallback(FreeExchangeActivity freeexchangeactivity)
    {
        activity = freeexchangeactivity;
    }

    @Override
    public void onRefresh()
    {
        activity.calculateTotal();
    }
}
