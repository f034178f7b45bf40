/*
 * Click handler bound to the input dialog's cancel label; its onClick does no work of its own.
 */
package com.valvitec.consumer.searchshops.mycity;

import android.view.View;

class CancelClickListener implements View.OnClickListener{

    final MyNewCityActivity activity;

    CancelClickListener(MyNewCityActivity activity) {
        this.activity  = activity;
    }

    @Override
    public void onClick(View v) {
        //取消动作
    }
}
