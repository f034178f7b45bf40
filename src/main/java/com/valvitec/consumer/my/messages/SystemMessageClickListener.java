/*
 * Click handler that reruns the system message activity's processLogic each time the view it is
 * attached to is clicked.
 */
package com.valvitec.consumer.my.messages;

import android.view.View;
import android.view.View.OnClickListener;

class SystemMessageClickListener implements OnClickListener {
    final SystemMessageActivity activity;

    SystemMessageClickListener(SystemMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.processLogic();
    }
}
