/*
 * Click handler bound to a free-exchange activity whose onClick body is empty, so a click on its
 * view has no effect.
 */
package com.valvitec.consumer.buysend.ui;

import android.view.View;

class FreeExchangeEmptyClickListener implements android.view.View.OnClickListener {
    final FreeExchangeActivity activity;

    FreeExchangeEmptyClickListener(FreeExchangeActivity freeexchangeactivity)
    {
        activity = freeexchangeactivity;
    }

    @Override
    public void onClick(View view)
    {
    }
}
