/*
 * Handles the delete key on PayPasswordView's six system-keyboard input boxes.
 */
package com.valvitec.consumer.baseui.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 系统键盘：在空格上按删除时光标回到上一格并清空它
 */
class DeleteKeyListener implements View.OnKeyListener {
    final PayPasswordView view;

    DeleteKeyListener(PayPasswordView view) {
        this.view = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on the key-down of delete in a box that is already empty. Otherwise it returns
        // false so the EditText deletes its own character.
        if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN
                || ((EditText) v).getText().length() > 0)
            return false;
        // The loop starts at 1 because the first box has no previous box. For example, delete in
        // empty box 3 clears box 2, focuses it and consumes the key.
        for (int i = 1; i < 6; i++) {
            if (view.inputBoxes[i] == v) {
                view.inputBoxes[i - 1].setText("");
                view.inputBoxes[i - 1].requestFocus();
                return true;
            }
        }
        return false;
    }
}
