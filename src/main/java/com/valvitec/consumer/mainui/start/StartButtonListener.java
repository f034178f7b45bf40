/*
 * Click handler for the forced-update dialog's confirm button; pressing it exits the whole app
 * through StartActivity.
 */
package com.valvitec.consumer.mainui.start;

import android.view.View;

class StartButtonListener implements View.OnClickListener {
    final StartActivity activity;

    StartButtonListener(StartActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.exitApp();
    }
}
