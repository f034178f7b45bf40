/*
 * Mirrors every edit of the totalInput field into the activity's totalMoney and recomputes the
 * amount to pay. A bare "." becomes "0.", and text containing a dot is passed through
 * insertSeparator first.
 */
package com.valvitec.consumer.pay.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.valvitec.log.Logger;

class PriceTextWatcher implements TextWatcher {
    final ManualInputPaymentActivity activity;

    PriceTextWatcher(ManualInputPaymentActivity act) {
        activity = act;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The "0." rewrite triggers this watcher again, and it is that second call which updates
        // totalMoney.
        if (".".equals(s.toString())) {
            activity.totalInput.setText("0.");
            activity.totalInput.setSelection(activity.totalInput.getText().length());
        } else {
            if (s.toString().contains(".")) {
                String str = s.toString();
                String format = activity.insertSeparator(str, ".");
                // Removing and re-adding the listener keeps the reformatting setText from
                // re-entering this method.
                activity.totalInput.removeTextChangedListener(this);
                activity.totalInput.setText(format);
                activity.totalInput.addTextChangedListener(this);
                activity.totalInput.setSelection(format.length());
            }
            String priceStr = activity.totalInput.getText().toString();
            // A cleared field is treated as "0" so that Double.valueOf does not throw on empty
            // text.
            if (TextUtils.isEmpty(priceStr)) {
                priceStr = "0";
            }
            Logger.info("price==>" + priceStr);
            activity.totalMoney = Double.valueOf(priceStr);
            activity.refreshPayAmount();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
