/*
 * Handles taps on a nested winning row. Only a winning whose msg_type is "1" and that has a
 * non-empty link opens GameRuleActivity, passing the link as game_url and 3 as fromFlag; every
 * other tap does nothing.
 */
package com.valvitec.game.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.valvitec.game.bean.WinningInfo;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {

    final NoticeAdapter adapter;

    NoticeItemClickListener(NoticeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WinningInfo winning = (WinningInfo) parent.getItemAtPosition(position);

        // equals is called on msg_type itself, so a null msg_type throws NullPointerException.
        if (winning.getMsg_type().equals("1") && !TextUtils.isEmpty(winning.getLink_url())) {
            Intent intent = new Intent(adapter.context, GameRuleActivity.class);
            intent.putExtra("game_url", winning.getLink_url());
            intent.putExtra("fromFlag", 3);
            adapter.context.startActivity(intent);
        }

    }
}
