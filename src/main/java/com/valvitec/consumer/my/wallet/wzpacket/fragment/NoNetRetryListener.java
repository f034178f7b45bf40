/*
 * Reruns the fragment's processLogic when the no-network view's retry button is clicked, which
 * checks the network again and reloads page one.
 */
package com.valvitec.consumer.my.wallet.wzpacket.fragment;

import android.view.View;

class NoNetRetryListener implements View.OnClickListener{
	final WzRedsFragment fragment;
	
	NoNetRetryListener(WzRedsFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// 网络链接失败，点击重试
		fragment.processLogic();
	}
	
}
