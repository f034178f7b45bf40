/*
 * Connects the cart's pull-to-refresh layout to the activity: a pull reloads the cart, and
 * load-more does nothing.
 */
package com.valvitec.consumer.shoppingcart.ui;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

class PtrRefreshHandler extends PtrDefaultHandler2 {
	final ShoppingCartActivity activity;
	PtrRefreshHandler(ShoppingCartActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onLoadMoreBegin(PtrFrameLayout frame) {

	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// processLogic rechecks the network before requesting the list.
		activity.processLogic();
	}
}
