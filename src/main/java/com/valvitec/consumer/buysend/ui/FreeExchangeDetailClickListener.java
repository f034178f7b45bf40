/*
 * Click handler that forwards every click straight to the free-exchange activity's submitExchange,
 * so all of the submit logic stays in the activity.
 */
package com.valvitec.consumer.buysend.ui;

import android.view.View;

class FreeExchangeDetailClickListener implements android.view.View.OnClickListener {
    final FreeExchangeActivity activity;

    FreeExchangeDetailClickListener(FreeExchangeActivity freeexchangeactivity)
    {
        activity = freeexchangeactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.submitExchange();
    }
}
