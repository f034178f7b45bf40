/*
 * Dismiss handler for the payment dialog. It reopens the camera on the scan surface, because a
 * decode stops the camera.
 */
package com.valvitec.consumer.nearby.qrcord.ui;

import android.content.DialogInterface;

class CameraRestartOnDismissListener implements DialogInterface.OnDismissListener {
    final CaptureActivity activity;

    CameraRestartOnDismissListener(CaptureActivity captureActivity) {
        activity = captureActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.initCamera(activity.surfaceView.getHolder());
    }
}
