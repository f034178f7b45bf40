/*
 * Back button handler for the system message screen: it always finishes the activity, and before
 * that it sets RESULT_OK only when systemMsgFlag is exactly "0".
 */
package com.valvitec.consumer.my.messages;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

class SystemMessageBackListener implements OnClickListener {
    final SystemMessageActivity activity;

    SystemMessageBackListener(SystemMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.systemMsgFlag)
                && "0".equals(activity.systemMsgFlag)) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();

    }
}
