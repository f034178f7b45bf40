/*
 * Retry callback for the product details screen. It reloads the detail HTML only when the retry
 * state is 1 and the HTML has not loaded yet.
 */
package com.valvitec.consumer.commodity.ui;

import com.valvitec.consumer.baseui.view.OnRetryListener;

class ProductDetailsStateListener implements OnRetryListener {

	private ProductDetailsActivity productDetailsActivity;

	ProductDetailsStateListener(ProductDetailsActivity productDetailsActivity) {
		this.productDetailsActivity = productDetailsActivity;
	}

	@Override
	public void onRetry(int state) {
		// Other states, and HTML that has already loaded, lead to no action.
		if (state == 1 && !productDetailsActivity.detailHtmlLoaded) {
			productDetailsActivity.loadDetailHtml();
		}
	}
}
