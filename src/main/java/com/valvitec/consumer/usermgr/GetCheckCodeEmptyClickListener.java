/*
 * Click listener for GetCheckCodeActivity whose onClick is empty, so a click on its view has no
 * effect.
 */
package com.valvitec.consumer.usermgr;

import android.view.View;

/**
 * 空事件监听器
 */
class GetCheckCodeEmptyClickListener implements View.OnClickListener{
	final GetCheckCodeActivity activity;
	GetCheckCodeEmptyClickListener(GetCheckCodeActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
	}
}
