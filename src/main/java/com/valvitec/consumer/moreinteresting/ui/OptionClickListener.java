/*
 * Forwards a click on a contact option row to the adapter's pick listener. The row position is
 * fixed when the listener is built.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.view.View;

/**
 * 列表项点击监听
 */
class OptionClickListener implements View.OnClickListener {
	final ContactAdapter adapter;
	final int position;

	OptionClickListener(ContactAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.pickListener.onContactPicked(position);
	}

}
