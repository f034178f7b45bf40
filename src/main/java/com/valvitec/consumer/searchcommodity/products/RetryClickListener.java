/*
 * Click listener for the no-network retry button; each click runs the fragment's refresh, which
 * checks the network again before requesting page one.
 */
package com.valvitec.consumer.searchcommodity.products;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final ShowProductsFragment fragment;

	RetryClickListener(ShowProductsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.refresh();

	}

}
