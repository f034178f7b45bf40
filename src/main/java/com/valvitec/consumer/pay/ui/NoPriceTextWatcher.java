/*
 * Keeps the activity's outMoney in step with the outInput field on every edit, then recomputes the
 * amount to pay. A lone dot is normalised, and text containing a dot is reformatted through
 * insertSeparator.
 */
package com.valvitec.consumer.pay.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.valvitec.log.Logger;

class NoPriceTextWatcher implements TextWatcher {
    final ManualInputPaymentActivity activity;

    NoPriceTextWatcher(ManualInputPaymentActivity act) {
        activity = act;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing only "." rewrites the field to "0." with the cursor at the end. That setText
        // fires this watcher again with "0.", and the second branch then parses it and updates
        // outMoney.
        if (".".equals(s.toString())) {
            activity.outInput.setText("0.");
            activity.outInput.setSelection(activity.outInput.getText().length());
        } else {
            if (s.toString().contains(".")) {
                String str = s.toString();
                String format = activity.insertSeparator(str, ".");
                // The watcher is detached around setText so that rewriting its own text does not
                // call onTextChanged again.
                activity.outInput.removeTextChangedListener(this);
                activity.outInput.setText(format);
                activity.outInput.addTextChangedListener(this);
                activity.outInput.setSelection(format.length());
            }
            String priceStr = activity.outInput.getText().toString();
            // An empty field counts as 0, so clearing it sets outMoney to 0.0 and Double.valueOf
            // never receives an empty string.
            if (TextUtils.isEmpty(priceStr)) {
                priceStr = "0";
            }
            Logger.info("noprice==>" + priceStr);
            activity.outMoney = Double.valueOf(priceStr);
            activity.refreshPayAmount();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
