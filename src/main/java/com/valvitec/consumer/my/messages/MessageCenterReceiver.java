/*
 * Forwards every broadcast it receives to the message center activity it was built with, which
 * refreshes its unread badge; the intent's action and extras are not read.
 */
package com.valvitec.consumer.my.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageCenterReceiver extends BroadcastReceiver {
    final MessageCenterActivity messageCenter;

    MessageCenterReceiver(MessageCenterActivity messageCenter) {
        this.messageCenter = messageCenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        messageCenter.refreshUnreadBadge();
    }
}
