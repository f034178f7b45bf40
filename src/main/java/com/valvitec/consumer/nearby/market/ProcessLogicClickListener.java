/*
 * Reruns MarketActivity.processLogic on every click of the view it is attached to.
 */
package com.valvitec.consumer.nearby.market;

import android.view.View;

class ProcessLogicClickListener implements View.OnClickListener
{
    final MarketActivity activity;

    ProcessLogicClickListener(MarketActivity marketactivity)
    {
        activity = marketactivity;
    }

    public void onClick(View view)
    {
        activity.processLogic();
    }
}
