package com.valvitec.consumer.nearby.shopdetail.ui;

import android.view.View;

class ShopsDetailPopupClickListener implements View.OnClickListener {

    ShopsDetailPopupClickListener(ShopsDetailActivity shopsdetailactivity) {
        activity = shopsdetailactivity;
    }

    @Override
    public void onClick(View v) {
        // Taps while the popup is hidden do nothing. The controller is closed before the window is
        // dismissed.
        if (activity.popupWindow.isShowing()) {
            activity.popupController.close();
            activity.popupWindow.dismiss();
        }
    }

    final ShopsDetailActivity activity;
}
