/*
 * Closes the capture activity when the cancel button of its error dialog is pressed.
 */
package com.valvitec.consumer.nearby.qrcord.ui;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final CaptureActivity activity;

    FinishOnClickListener(CaptureActivity captureActivity) {
        activity = captureActivity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
