/*
 * Answers a cart-count callback by re-running the product details activity's onResume.
 */
package com.valvitec.consumer.commodity.ui;

import com.valvitec.consumer.shoppingcart.cart.CartNumCallback;

class ProductDetailsCartListener implements CartNumCallback {
	private final ProductDetailsActivity productDetailsActivity;

	ProductDetailsCartListener(ProductDetailsActivity productDetailsActivity) {
		this.productDetailsActivity = productDetailsActivity;
	}

	@Override
	public void onResponse(boolean success, int num) {
		// Both success and num are ignored, so a failed response triggers the same path as a
		// successful one.
		productDetailsActivity.onResume();
	}
}
