/*
 * Click listener attached to the fragment's no-data layout, keeping the fragment reference it was
 * constructed with.
 */
package com.valvitec.consumer.nearby.market.searchmarketshops;

import android.view.View;

class NoDataClickListener implements View.OnClickListener {

    final MarketBusinessFragment fragment;

    NoDataClickListener(MarketBusinessFragment marketBusinessFragment) {
        fragment = marketBusinessFragment;
    }

    @Override
    public void onClick(View view) {
    }
}
