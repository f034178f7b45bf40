/*
 * Closes its dialog on click and changes no activity state, so when used as cancel on the storey
 * wheel the choice is never committed.
 */
package com.valvitec.consumer.nearby.market;

import android.app.Dialog;
import android.view.View;

class DismissClickListener
    implements View.OnClickListener
{
    final NearbyMarketActivity activity;
    final Dialog dialog;

    public void onClick(View view)
    {
        dialog.dismiss();
    }

    DismissClickListener(NearbyMarketActivity marketactivity, Dialog dialog1)
    {
        activity = marketactivity;
        dialog = dialog1;
    }
}
