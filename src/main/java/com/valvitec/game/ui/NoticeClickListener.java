/*
 * Click handler for the notice screen; it re-runs the activity's processLogic, the same step that
 * pull-to-refresh triggers.
 */
package com.valvitec.game.ui;

import android.view.View;

class NoticeClickListener implements View.OnClickListener {

    final GameNoticeActivity activity;

    NoticeClickListener(GameNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.processLogic();
    }
}
