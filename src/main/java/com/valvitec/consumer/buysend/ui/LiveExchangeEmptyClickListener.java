/*
 * Click handler bound to a live-exchange activity whose onClick body is empty, so a click on its
 * view has no effect.
 */
package com.valvitec.consumer.buysend.ui;

import android.view.View;

class LiveExchangeEmptyClickListener implements android.view.View.OnClickListener {
    final LiveExchangeActivity activity;

    LiveExchangeEmptyClickListener(LiveExchangeActivity liveexchangeactivity)
    {
        activity = liveexchangeactivity;
    }

    @Override
    public void onClick(View view)
    {
    }
}
