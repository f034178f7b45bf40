/*
 * Handles the end of one row's countdown: the row swaps its clock for the ended text and the
 * adapter redraws its rows. The five-minute warning does nothing.
 */
package com.valvitec.consumer.specialoffer.threehourspecial;

import android.view.View;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.berserk.view.CustomDigitalClock;

class CountdownCallback implements CustomDigitalClock.ClockListener {
    final ThreeHourAdapter adapter;
    final TextView statusText;
    final CustomDigitalClock countdownClock;

    CountdownCallback(ThreeHourAdapter threeHourAdapter, TextView statusText, CustomDigitalClock countdownClock) {
        adapter = threeHourAdapter;
        this.statusText = statusText;
        this.countdownClock = countdownClock;
    }

    @Override
    public void remainFiveMinutes() {

    }

    @Override
    public void timeEnd() {
        // The text comes from the adapter's context, so the callback needs no context of its own.
        statusText.setText(adapter.context.getResources().getString(
                R.string.threehour_end));
        countdownClock.setVisibility(View.INVISIBLE);
        statusText.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }
}
