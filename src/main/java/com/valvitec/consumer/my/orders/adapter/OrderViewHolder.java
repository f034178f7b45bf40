/*
 * Plain holder for the views of one OrderListAdapter2 row, including a price pair and a digital
 * countdown clock, plus a fixed reference back to its adapter; it has no logic of its own.
 */
package com.valvitec.consumer.my.orders.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.berserk.view.CustomDigitalClock;

/**
 * OrderListAdapter2的一行视图
 */
class OrderViewHolder {
    final OrderListAdapter2 adapter;
    ImageView thumbView;
    TextView shopNameView;
    TextView endedView;
    TextView titleView;
    TextView originalPriceView;
    TextView bargainPriceView;
    LinearLayout actionLayout;
    TextView countdownLabel;
    TextView timeView;
    CustomDigitalClock countdownClock;

    OrderViewHolder(OrderListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
