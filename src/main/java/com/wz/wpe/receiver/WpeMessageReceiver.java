package com.wz.wpe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wz.wpe.util.Logger;

/**
 * Base of the app's push message receiver. Service registers the subclass named by
 * WpeConfig.getPackageName() for Service.getAction(); each broadcast carries one message text
 * in the "message" extra, which is handed to onMessage.
 */
public abstract class WpeMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("message");
        if (message == null) {
            Logger.warn("receiver", "message broadcast without text, ignore it.");
            return;
        }
        onMessage(context, message);
    }

    /**
     * One message pushed by the server.
     */
    public abstract void onMessage(Context context, String message);
}
