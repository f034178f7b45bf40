/*
 * Reacts to the group-buy countdown clock. When time runs out, it hides the clock and tells the
 * adapter to redraw so the rows can show the ended state. The five-minute warning does nothing.
 */
package com.valvitec.berserk;

import com.valvitec.berserk.view.CustomDigitalClock;
import android.view.View;


class CountdownListener implements CustomDigitalClock.ClockListener {
    final GrouponActivity activity;

    CountdownListener(GrouponActivity activity){
        this.activity = activity;
    }

    @Override
    public void remainFiveMinutes() {
    }

    @Override
    public void timeEnd() {
        this.activity.myClock.setVisibility(View.GONE);
        this.activity.adapter.notifyDataSetChanged();
    }
}
