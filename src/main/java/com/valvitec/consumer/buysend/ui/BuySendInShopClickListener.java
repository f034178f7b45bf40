/*
 * Click handler for the in-shop screen whose only effect, on any click, is to set the in-shop
 * alert preference to true through the ConsumerPrefs singleton.
 */
package com.valvitec.consumer.buysend.ui;

import android.view.View;

import com.valvitec.consumer.config.ConsumerPrefs;

class BuySendInShopClickListener implements android.view.View.OnClickListener {
    final BuySendInShopActivity activity;

    @Override
    public void onClick(View view)
    {
        ConsumerPrefs.getInstance().setInShopAlert(true);
    }

    BuySendInShopClickListener(BuySendInShopActivity buysendinshopactivity)
    {
        activity = buysendinshopactivity;
    }
}
