/*
 * Text watcher that colours the title option button after each edit: orange when the name, phone
 * and address fields all hold text, grey otherwise.
 */
package com.valvitec.consumer.consignee.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class FormFieldsWatcher implements TextWatcher {
    final AddBuyerInfoActivity activity;

    FormFieldsWatcher(AddBuyerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Values are trimmed first, so a field holding only spaces, such as "  ", counts as empty
        // and keeps the button grey.
        if (activity.nameEdit.getText().toString().trim().equals(("")) || activity.phoneEdit.getText().toString().trim().equals("")
                || activity.addressEdit.getText().toString().trim().equals("")) {
            activity.m_TitleOptionBtn.setTextColor(Color.rgb(0x7a, 0x7f, 0x81));
        } else {
            activity.m_TitleOptionBtn.setTextColor(Color.rgb(0xfa, 0x70, 0x2c));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
