package com.valvitec.consumer.usermgr.gender;

import android.view.View;

import com.d.a.b_2;

class ManClickListener implements View.OnClickListener {
    final SexDialog owner;

    ManClickListener(SexDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        b_2.a(owner.context,"my_personalData_sex_man");
        owner.listener.onSexSelected(1);
        owner.dialog.dismiss();
    }
}
