/*
 * Click handler that submits the live exchange by calling the activity's submitExchange on every
 * click, so the submit logic stays in the activity.
 */
package com.valvitec.consumer.buysend.ui;

import android.view.View;

class LiveExchangeRefreshClickListener implements android.view.View.OnClickListener {
    final LiveExchangeActivity activity;

    LiveExchangeRefreshClickListener(LiveExchangeActivity liveexchangeactivity)
    {
        activity = liveexchangeactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.submitExchange();
    }
}
