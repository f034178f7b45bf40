/*
 * Any click re-requests the product detail. The clicked view is never inspected.
 */
package com.valvitec.consumer.commodity.ui;

import android.view.View;

class ProductDetailsClickListener implements View.OnClickListener {

	private ProductDetailsActivity productDetailsActivity;

	ProductDetailsClickListener(ProductDetailsActivity productDetailsActivity) {
		this.productDetailsActivity = productDetailsActivity;
	}

	@Override
	public void onClick(View v) {
		// The same handler can serve several views, because the view id is not checked.
		productDetailsActivity.requestDetail();
	}
}
