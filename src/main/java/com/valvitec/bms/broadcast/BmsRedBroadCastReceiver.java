/*
 * Reacts to every broadcast it receives, whatever the intent holds, by building a red-packet
 * dialog with arguments 2 and true and giving it a null code.
 */
package com.valvitec.bms.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvitec.consumer.baseui.dialog.BmsRedPacketDialog;

/**
 * Describe:收到广播后弹出点播红包对话框
 */
public class BmsRedBroadCastReceiver  extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		BmsRedPacketDialog bmsRedPacketDialog = new BmsRedPacketDialog(context, 2,true);
		bmsRedPacketDialog.setBmsCodeAndRequest(null);
	}

}
