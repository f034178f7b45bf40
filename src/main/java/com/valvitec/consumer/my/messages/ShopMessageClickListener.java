/*
 * Click handler that reruns the shop message activity's processLogic whenever the view it is
 * attached to is clicked.
 */
package com.valvitec.consumer.my.messages;

import android.view.View;
import android.view.View.OnClickListener;

class ShopMessageClickListener implements OnClickListener {
    final ShopMessageActivity activity;

    ShopMessageClickListener(ShopMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.processLogic();
    }
}
