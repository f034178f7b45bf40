/*
 * Man-button handler for SexDialog: logs an analytics event, reports code 1 to the dialog's
 * listener, then dismisses the dialog.
 */
package com.valvitec.consumer.usermgr.gender;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ManClickListener implements View.OnClickListener {
    final SexDialog owner;

    ManClickListener(SexDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        MobclickAgent.onEvent(owner.context,"my_personalData_sex_man");
        owner.listener.onSexSelected(1);
        owner.dialog.dismiss();
    }
}
