/*
 * Closes the capture activity when the positive button of the camera-error dialog is pressed.
 */
package com.valvitec.consumer.nearby.qrcord.ui;

import android.content.DialogInterface;

class FinishOnConfirmListener implements DialogInterface.OnClickListener {
    final CaptureActivity activity;

    FinishOnConfirmListener(CaptureActivity captureActivity) {
        activity = captureActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
