/*
 * Sets a click listener that calls the activity's processLogic, so a click reruns the
 * BuySendShopActivity content load.
 */
package com.valvitec.consumer.searchshops.ui;

import android.view.View;

/**
 * Reloads the BuySendShopActivity content on click.
 */
class BuySendShopClickListener implements android.view.View.OnClickListener
{
    final BuySendShopActivity activity;

    BuySendShopClickListener(BuySendShopActivity buysendshopactivity)
    {
        this.activity = buysendshopactivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.processLogic();
    }
}
