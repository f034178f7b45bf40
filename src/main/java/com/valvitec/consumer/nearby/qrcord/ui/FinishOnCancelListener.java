/*
 * Closes the capture activity when the camera-error dialog is cancelled, for example with the back
 * key.
 */
package com.valvitec.consumer.nearby.qrcord.ui;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    final CaptureActivity activity;

    FinishOnCancelListener(CaptureActivity captureActivity) {
        activity = captureActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
