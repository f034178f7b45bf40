package com.valvitec.consumer.usermgr.gender;

import android.view.View;

import com.d.a.b_2;

class WomanClickListener implements View.OnClickListener {
    final SexDialog owner;

    WomanClickListener(SexDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        b_2.a(owner.context,"my_personalData_sex_woman");
        owner.listener.onSexSelected(2);
        owner.dialog.dismiss();
    }
}
