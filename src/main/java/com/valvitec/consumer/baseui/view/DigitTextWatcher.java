/*
 * One watcher per PIN box for the system keyboard. When text is entered, boxes 0 to 4 pass focus
 * to the next box. Box 5 instead joins all six boxes into view.strPassword and calls the listener.
 */
package com.valvitec.consumer.baseui.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 系统键盘：一格输入数字后光标移到下一格；第6格输入后拼出密码并回调
 */
class DigitTextWatcher implements TextWatcher {
    final PayPasswordView view;
    final int position;
    final OnFinishInputListener listener;

    DigitTextWatcher(PayPasswordView view, int position, OnFinishInputListener listener) {
        this.view = view;
        this.position = position;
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
        // Clearing a box, for example through DeleteKeyListener, fires this with empty text, which
        // is ignored.
        if (TextUtils.isEmpty(s))
            return;
        // For example, a digit typed in box 2 moves focus to box 3 and does nothing else.
        if (position < 5) {
            view.inputBoxes[position + 1].requestFocus();
            return;
        }
        // Empty boxes add nothing, so the joined string can be shorter than six characters.
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 6; i++)
            password.append(view.inputBoxes[i].getText());
        view.strPassword = password.toString();
        listener.inputFinish(view.strPassword);
    }
}
