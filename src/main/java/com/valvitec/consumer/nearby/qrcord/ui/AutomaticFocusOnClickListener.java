/*
 * Click handler that re-sends the activity's current scanResult through requestAutomaticFocus.
 * showErrorDialog attaches it as a positive button.
 */
package com.valvitec.consumer.nearby.qrcord.ui;

import android.view.View;

class AutomaticFocusOnClickListener implements View.OnClickListener {
    final CaptureActivity activity;

    AutomaticFocusOnClickListener(CaptureActivity captureActivity) {
        activity = captureActivity;
    }

    @Override
    public void onClick(View v) {
        activity.requestAutomaticFocus();
    }
}
