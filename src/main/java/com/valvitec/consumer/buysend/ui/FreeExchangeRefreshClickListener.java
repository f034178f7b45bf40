/*
 * Click handler whose only action is to close the free-exchange activity's popup through
 * dismissPopup. It starts no reload of its own.
 */
package com.valvitec.consumer.buysend.ui;

import android.view.View;

class FreeExchangeRefreshClickListener implements android.view.View.OnClickListener {
    final FreeExchangeActivity activity;

    FreeExchangeRefreshClickListener(FreeExchangeActivity freeexchangeactivity)
    {
        activity = freeexchangeactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.dismissPopup();
    }
}
