/*
 * For the in-app keypad. Each time a non-empty text appears, it joins the text of all six pinViews
 * into view.strPassword and calls the listener.
 */
package com.valvitec.consumer.baseui.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 私有键盘：第6位显示出数字时拼出密码并回调
 */
class FinishInputWatcher implements TextWatcher {
    final PayPasswordView view;
    final OnFinishInputListener listener;

    FinishInputWatcher(PayPasswordView view, OnFinishInputListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A box cleared by the delete key gives empty text, which is skipped.
        if (TextUtils.isEmpty(s))
            return;
        // Empty boxes add nothing to the joined string.
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 6; i++)
            password.append(view.pinViews[i].getText());
        view.strPassword = password.toString();
        listener.inputFinish(view.strPassword);
    }
}
