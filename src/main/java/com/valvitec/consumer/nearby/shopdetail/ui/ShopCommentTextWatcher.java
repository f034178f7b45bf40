/*
 * Keeps the comment screen's remaining-character hint current by trimming the input on every
 * change and showing 150 minus the trimmed length.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.text.Editable;
import android.text.TextWatcher;

class ShopCommentTextWatcher implements TextWatcher {

    ShopCommentTextWatcher(ShopcommentActivity shopcommentactivity) {
        activity = shopcommentactivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String tmp = activity.commentInput.getText().toString().trim();
        // Whitespace at either end is not counted, so an input of "  ab  " counts as 2 characters
        // and the hint shows 148.
        activity.hintText.setText((new StringBuilder()).append("你还可以输入").append(150 - tmp.length()).append("个字").toString());
    }

    final ShopcommentActivity activity;
}
