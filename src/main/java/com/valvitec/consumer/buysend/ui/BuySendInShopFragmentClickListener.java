/*
 * Sends every click on the attached view to BuySendInShopFragment.refresh(), whichever view was
 * clicked.
 */
package com.valvitec.consumer.buysend.ui;

import android.view.View;

class BuySendInShopFragmentClickListener implements View.OnClickListener {

	final BuySendInShopFragment fragment;

	BuySendInShopFragmentClickListener(BuySendInShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.refresh();
	}
}
