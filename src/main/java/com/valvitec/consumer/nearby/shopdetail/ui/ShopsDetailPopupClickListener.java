/*
 * Notice popup click handler: if the popup is showing, it tells the shop detail fragment that the
 * introduction is shown and then dismisses it; while the popup is hidden, a click does nothing.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.view.View;

class ShopsDetailPopupClickListener implements View.OnClickListener {

    ShopsDetailPopupClickListener(ShopsDetailActivity shopsdetailactivity) {
        activity = shopsdetailactivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.noticePopup.isShowing()) {
            activity.shopDetailFragment.onIntroductionShown();
            activity.noticePopup.dismiss();
        }
    }

    final ShopsDetailActivity activity;
}
