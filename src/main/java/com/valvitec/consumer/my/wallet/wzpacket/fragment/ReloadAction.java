/*
 * Reloads the list from page one through processLogic when the dialog this callback is registered
 * on is dismissed.
 */
package com.valvitec.consumer.my.wallet.wzpacket.fragment;

import com.valvitec.consumer.baseui.dialog.DismissCallback;

class ReloadAction implements DismissCallback{
	final WzRedsFragment fragment;
	
	ReloadAction(WzRedsFragment fragment){
		this.fragment = fragment;
	}
	
	// 百米红包弹框的接口方法
	@Override
	public void onDismissed() {
		fragment.processLogic();
	}
	
}
