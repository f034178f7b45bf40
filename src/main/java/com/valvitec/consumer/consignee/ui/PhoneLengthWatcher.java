/*
 * Text watcher that sets the phone field's maximum length from its first character each time the
 * text changes.
 */
package com.valvitec.consumer.consignee.ui;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

class PhoneLengthWatcher implements TextWatcher {
    final AddBuyerInfoActivity activity;

    PhoneLengthWatcher(AddBuyerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String phoneNumber = activity.phoneEdit.getText().toString();
        // Empty text leaves the current filter as it is. A leading 1 allows 11 characters and any
        // other first character allows 12; for example "138..." gets 11 and "0571..." gets 12.
        if (!phoneNumber.equals("")) {
            String numberPrefix = phoneNumber.substring(0, 1);
            if (numberPrefix.equals("1")) {
                activity.phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            } else {
                activity.phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            }
        }
    }
}
