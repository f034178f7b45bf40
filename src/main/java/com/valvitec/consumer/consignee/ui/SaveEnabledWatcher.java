/*
 * Recolours the activity's save button whenever watched text changes, reading three EditText
 * fields of EditBuyerInfoActivity directly. It only changes the colour and does not enable or
 * disable the button.
 */
package com.valvitec.consumer.consignee.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 姓名、电话、地址都填写后“保存”变为橙色，否则为灰色
 */
class SaveEnabledWatcher implements TextWatcher {
    final EditBuyerInfoActivity activity;

    SaveEnabledWatcher(EditBuyerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // All three fields are checked on every change, so one instance can watch all three; trim
        // makes whitespace-only input count as empty.
        if (activity.nameEdit.getText().toString().trim().equals("") || activity.phoneEdit.getText().toString().trim().equals("")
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
