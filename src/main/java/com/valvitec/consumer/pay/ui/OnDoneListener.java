/*
 * A single-method completion callback; PlaceOrderCallback uses it to refresh the order total.
 */
package com.valvitec.consumer.pay.ui;

public interface OnDoneListener {
    void onComplete();
}
