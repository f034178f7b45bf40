/*
 * Click handler with an empty body; setting it on a view makes that view clickable without any
 * action.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

	final RechargeFlowFragment fragment;

	NoOpClickListener(RechargeFlowFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 空实现

	}
}
