/*
 * When a field on the error-report screen gains focus, it stores the hint in the view's tag and
 * clears the hint. It then posts a task that, 100 ms later, scrolls the content to the bottom and
 * refocuses the field.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

class SubmitShopInfoErrorFocusListener implements View.OnFocusChangeListener {

    SubmitShopInfoErrorFocusListener(SubmitShopInfoErrorActivity submitshopinfoerroractivity) {
        activity = submitshopinfoerroractivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasfocus) {
        // Because of this cast, the listener may only be attached to EditText views.
        EditText editText = (EditText) view;
        if (hasfocus) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.setTag(editText.getHint().toString());
            editText.setHint("");
            (new Handler()).postDelayed(new SubmitShopInfoErrorScrollRunnable(this, editText), 100L);
        }
    }

    final SubmitShopInfoErrorActivity activity;
}
