/*
 * Re-runs the image screen's onResume when a cart-count response arrives, whatever the success
 * flag or count.
 */
package com.valvitec.consumer.commodity.ui;

import com.valvitec.consumer.shoppingcart.cart.CartNumCallback;

class ProductImageCartListener implements CartNumCallback {

	private ProductImageDeatailActivity productImageActivity;

	ProductImageCartListener(ProductImageDeatailActivity productImageActivity) {
		this.productImageActivity = productImageActivity;
	}

	@Override
	public void onResponse(boolean success, int num) {
		productImageActivity.onResume();
	}
}
