/*
 * On completion, tells PlaceanorderActivity to recalculate its total price.
 */
package com.valvitec.consumer.pay.ui;

class PlaceOrderCallback implements OnDoneListener {
    final PlaceanorderActivity activity;

    PlaceOrderCallback(PlaceanorderActivity act) {
        activity = act;
    }

    @Override
    public void onComplete() {
        activity.refreshTotalPrice();
    }
}
