/*
 * view.cursor is the index of the last filled pin view, or -1 when none is filled.
 */
package com.valvitec.consumer.baseui.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 私有数字键盘的点击：数字键填入下一格，删除键（第12个）清掉最后一格，空键（第10个）无动作
 */
class KeyboardItemClickListener implements AdapterView.OnItemClickListener {
    final PayPasswordView view;

    KeyboardItemClickListener(PayPasswordView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Position 11 is delete: it clears the box at the cursor and steps back. At -1 it does
        // nothing.
        if (position == 11) {
            if (view.cursor >= 0) {
                view.pinViews[view.cursor].setText("");
                view.cursor--;
            }
        } else if (position != 9 && view.cursor < 5) {
            view.cursor++;
            view.pinViews[view.cursor].setText(view.keyItems.get(position).get("name"));
        }
    }
}
