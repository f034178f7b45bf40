/*
 * Lets the note line retry loading delivery types. A tap does anything only while the adapter's
 * deliveryFailed flag is set, and it needs a PlaceanorderActivity host.
 */
package com.valvitec.consumer.pay.adapter;

import android.view.View;

import com.valvitec.consumer.pay.ui.PlaceanorderActivity;

class PlaceOrderClickListener implements View.OnClickListener {

    final OrderListAdapter owner;

    PlaceOrderClickListener(OrderListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.deliveryFailed){
            ((PlaceanorderActivity)owner.activity).requestDeliveryTypes();
        }
    }
}
