/*
 * Click handler that reopens the camera on the activity's scan surface, used as the confirm button
 * of the error dialog.
 */
package com.valvitec.consumer.nearby.qrcord.ui;

import android.view.View;

class CameraRestartOnClickListener implements View.OnClickListener {
    final CaptureActivity activity;

    CameraRestartOnClickListener(CaptureActivity captureActivity) {
        activity = captureActivity;
    }

    @Override
    public void onClick(View v) {
        activity.initCamera(activity.surfaceView.getHolder());
    }
}
