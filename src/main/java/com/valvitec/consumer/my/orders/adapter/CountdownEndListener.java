/*
 * Reacts to a row's countdown clock reaching zero by swapping the clock for an ended-status text
 * and asking the adapter to redraw its rows.
 */
package com.valvitec.consumer.my.orders.adapter;

import android.view.View;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.berserk.view.CustomDigitalClock;

class CountdownEndListener implements CustomDigitalClock.ClockListener {
    final OrderListAdapter2 adapter;
    final CustomDigitalClock clock;
    final TextView statusView;

    CountdownEndListener(OrderListAdapter2 adapter, CustomDigitalClock clock, TextView statusView) {
        this.adapter = adapter;
        this.clock = clock;
        this.statusView = statusView;
    }

    @Override
    public void timeEnd() {
        // INVISIBLE keeps the clock's space reserved, unlike the GONE used for the label on the
        // next line.
        clock.setVisibility(View.INVISIBLE);
        adapter.holder.countdownLabel.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(adapter.context.getResources().getString(R.string.commodity_grouping_time_has_end));
        adapter.notifyDataSetChanged();
    }

    /**
     * Nothing is done at the five-minute mark.
     */
    @Override
    public void remainFiveMinutes() {

    }
}
