/*
 * On each edit of the error description, shows 200 minus the trimmed length as the remaining count
 * and recolors the title option button. The button uses R.color.orange when any error type is
 * selected, rgb(250, 112, 44) when only text is present, and otherwise rgb(122, 127, 129).
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import com.valvitec.consumer.R;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class SubmitShopInfoErrorTextWatcher implements TextWatcher {

    SubmitShopInfoErrorTextWatcher(SubmitShopInfoErrorActivity submitshopinfoerroractivity) {
        activity = submitshopinfoerroractivity;
    }

    @Override
    public void afterTextChanged(Editable view) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = activity.errorDescInput.getText().toString().trim().length();
        activity.hintText.setText((new StringBuilder()).append(200 - length).toString());
        // Selected errors take priority, so with one error checked and an empty description the
        // button still uses R.color.orange.
        if (activity.selectedErrors.size() > 0) {
            activity.m_TitleOptionBtn.setTextColor(activity.getResources().getColor(R.color.orange));
        } else if (length > 0) {
            activity.m_TitleOptionBtn.setTextColor(Color.rgb(250, 112, 44));
        } else {
            activity.m_TitleOptionBtn.setTextColor(Color.rgb(122, 127, 129));
        }
    }

    final SubmitShopInfoErrorActivity activity;
}
