/*
 * Woman-button handler for SexDialog: logs an analytics event, reports code 2 to the dialog's
 * listener, then dismisses the dialog.
 */
package com.valvitec.consumer.usermgr.gender;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class WomanClickListener implements View.OnClickListener {
    final SexDialog owner;

    WomanClickListener(SexDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        MobclickAgent.onEvent(owner.context,"my_personalData_sex_woman");
        owner.listener.onSexSelected(2);
        owner.dialog.dismiss();
    }
}
