/*
 * Restarts the push service through PushManager whenever a broadcast arrives, but only while
 * Util.appIsForeground reports the app in the foreground; otherwise the broadcast is ignored.
 */
package com.valvitec.im.lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvitec.im.PushManager;
import com.valvitec.im.lib.util.MyLog;
import com.valvitec.im.lib.util.Util;

public class StartPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
            boolean appIsForeground = Util.appIsForeground(context);
            MyLog.d("PushLog","appIsForeground" + Util.appIsForeground(context));
            if (appIsForeground) {
                MyLog.d("PushLog","收到系统广播后重启");
                PushManager.getInstance().start(context);
            }

    }
}
