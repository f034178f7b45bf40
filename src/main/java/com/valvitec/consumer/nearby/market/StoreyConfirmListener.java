/*
 * Confirm button of the storey wheel dialog: it commits pickedStorey as the active storey, shows
 * it, reloads the list from page 1 with flag 1, then closes the dialog.
 */
package com.valvitec.consumer.nearby.market;

import android.app.Dialog;
import android.view.View;

class StoreyConfirmListener
    implements View.OnClickListener
{
    final NearbyMarketActivity activity;
    final Dialog dialog;

    public void onClick(View view)
    {
        activity.storey = activity.pickedStorey;
        activity.storeyText.setText(activity.storey);
        // Reset before loading so onShopListResponse replaces the previous storey's rows instead
        // of appending.
        activity.searchParams.page = 1;
        activity.loadShops(activity.searchParams.page, activity.storey,
                1);
        dialog.dismiss();
    }

    StoreyConfirmListener(NearbyMarketActivity marketactivity, Dialog dialog1)
    {
        activity = marketactivity;
        dialog = dialog1;
    }
}
