/*
 * Callback for a tapped delivery option, given its item view and position.
 */
package com.valvitec.consumer.pay.adapter;

import android.view.View;

public interface OnDeliveryTypeSelectedListener {
    void onItemSelected(View view, int pos);
}
