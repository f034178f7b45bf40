/*
 * When clicked, closes the after-purchase screen with RESULT_OK so the calling activity gets a
 * success result.
 */
package com.valvitec.consumer.pay.ui;

import android.app.Activity;
import android.view.View;

class AfterBuySuccessClickListener implements View.OnClickListener {
    final AfterBuySucessActivity activity;

    AfterBuySuccessClickListener(AfterBuySucessActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
