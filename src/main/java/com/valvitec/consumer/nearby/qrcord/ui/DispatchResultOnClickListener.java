/*
 * Click handler for the retry button of the load-failure view. It re-runs dispatchResult on the
 * last scanResult.
 */
package com.valvitec.consumer.nearby.qrcord.ui;

import android.view.View;

class DispatchResultOnClickListener implements View.OnClickListener {
    final CaptureActivity activity;

    DispatchResultOnClickListener(CaptureActivity captureActivity) {
        activity = captureActivity;
    }

    @Override
    public void onClick(View v) {
        activity.dispatchResult();
    }
}
