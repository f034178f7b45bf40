/*
 * Handles payment messages for GrouponorderActivity. what 1 carries an Alipay result string, which
 * is mapped to a toast and a payStatus before handlePayStatus runs. what 2 shows the check-result
 * text with the message object appended.
 */
package com.valvitec.consumer.pay.ui;

import android.widget.Toast;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.pay.alipay.Result;

class GrouponPayHandler extends Handler {
    final GrouponorderActivity activity;

    GrouponPayHandler(GrouponorderActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                Result payResult = new Result((String) msg.obj);
                String resultStatus = payResult.resultStatus;
                // "9000" gives payStatus 1 and "8000" gives 2. "6001" and every other status both
                // give 3 and differ only in their toast text, whereas WzPayActivity maps "6001" to
                // 0.
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastHelper.showToast(activity, activity.getResources().getString(R.string.pay_succeed), Toast.LENGTH_SHORT);
                    activity.payStatus = 1;
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {
                        activity.payStatus = 2;
                        ToastHelper.showToast(activity, activity.getResources().getString(R.string.pay_notice), Toast.LENGTH_SHORT);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        activity.payStatus = 3;
                        ToastHelper.showToast(activity, activity.getResources().getString(R.string.pay_cancelled), Toast.LENGTH_SHORT);
                    } else {
                        activity.payStatus = 3;
                        ToastHelper.showToast(activity, activity.getResources().getString(R.string.pay_failed), Toast.LENGTH_SHORT);
                    }
                }
                // Runs after payStatus has been set in every branch, so it always sees the value
                // derived from this message.
                activity.handlePayStatus();
            }
            break;
            case 2:
                // obj is joined by string concatenation, so a null obj is shown as "null".
                ToastHelper.showToast(activity, activity.getResources().getString(R.string.check_result) + msg.obj, Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }
}
