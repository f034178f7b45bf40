/*
 * Called once incoming messages are written to the local database. It broadcasts the
 * history-message action, which both the chat list and the chat screen register for so they reload
 * from the database.
 */
package com.valvitec.im.receiver;

import android.content.Context;
import android.content.Intent;

import com.valvitec.im.lib.db.MyDBUtils$InseartIntoDBListener;

class InsertDoneListener implements MyDBUtils$InseartIntoDBListener {
	final PushReceiver receiver;
	final Context context;

	InsertDoneListener(PushReceiver pushReceiver, Context context) {
		this.receiver = pushReceiver;
		this.context = context;
	}

	@Override
	public void onInseartIntoDB() {
		Intent intent = new Intent("com.valvitec.im.im.historymessage");
		context.sendBroadcast(intent);
	}
}
