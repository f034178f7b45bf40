/*
 * Runs when a filter popup closes. It re-enables the button for that popup's type, 0 for price and
 * 1 for category, and then syncs the tab radios with the activity's selections, where -1 means
 * nothing is chosen.
 */
package com.valvitec.consumer.buysend.ui;

import android.graphics.Color;
import android.widget.PopupWindow;

class FreeExchangeFilterDismissListener implements PopupWindow.OnDismissListener {
    final FreeExchangeActivity activity;
    final int type;

    FreeExchangeFilterDismissListener(FreeExchangeActivity freeexchangeactivity, int i)
    {
        activity = freeexchangeactivity;
        type = i;
    }

    @Override
    public void onDismiss()
    {
        switch(type)
        {
        case 0:
            activity.priceEnabled = true;
            break;
        case 1:
            activity.categoryEnabled = true;
            break;
        default:
            break;
        }
        // With neither filter chosen, the filters are reset. With exactly one chosen, its radio is
        // checked, the other is unchecked and the all tab's text turns black. With both chosen,
        // nothing changes here.
        if(activity.selectedPriceIndex == -1 && activity.selectedCategoryIndex == -1)
            activity.resetFilters(false);
        else
        if(activity.selectedPriceIndex > -1 && activity.selectedCategoryIndex == -1)
        {
            activity.categoryRadio.setChecked(false);
            activity.allRadio.setTextColor(Color.parseColor("#000000"));
            activity.priceRadio.setChecked(true);
        } else
        if(activity.selectedPriceIndex == -1 && activity.selectedCategoryIndex > -1)
        {
            activity.priceRadio.setChecked(false);
            activity.allRadio.setTextColor(Color.parseColor("#000000"));
            activity.categoryRadio.setChecked(true);
        }
    }
}
