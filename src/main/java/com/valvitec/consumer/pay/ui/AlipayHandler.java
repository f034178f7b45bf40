/*
 * Turns the Alipay result string posted to WzPayActivity's handler into the activity's payStatus
 * code, then ends the activity with that code.
 */
package com.valvitec.consumer.pay.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pay.alipay.Result;

class AlipayHandler extends Handler {
    final WzPayActivity activity;

    AlipayHandler(WzPayActivity act) {
        super();
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Only what == 1 carries a payment result; any other message is ignored.
            case 1: {
                Result payResult = new Result((String) msg.obj);
                String resultStatus = payResult.resultStatus;
                // "9000" gives payStatus 1, "8000" gives 2 and "6001" gives 0. Any other status,
                // including null, gives 3, because TextUtils.equals accepts null on either side.
                if (TextUtils.equals(resultStatus, "9000")) {
                    activity.payStatus = 1;
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {
                        activity.payStatus = 2;
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        activity.payStatus = 0;
                    } else {
                        activity.payStatus = 3;
                    }
                }
                activity.finishWithResult();
            }
            break;
            default:
                break;
        }
    }
}
