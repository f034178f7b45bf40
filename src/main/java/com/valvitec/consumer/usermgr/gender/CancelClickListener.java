/*
 * Cancel-button handler for SexDialog: logs an analytics event, reports code 3 to the dialog's
 * listener, then dismisses the dialog.
 */
package com.valvitec.consumer.usermgr.gender;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class CancelClickListener implements View.OnClickListener {
    final SexDialog owner;

    CancelClickListener(SexDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(owner.context,"my_personalData_sex_cancel");
        owner.listener.onSexSelected(3);
        owner.dialog.dismiss();
    }
}
