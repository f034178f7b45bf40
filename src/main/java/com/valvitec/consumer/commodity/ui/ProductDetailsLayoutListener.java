/*
 * Passes web-content scroll changes to the detail page holder, marking it as at the top only when
 * the vertical offset is exactly zero.
 */
package com.valvitec.consumer.commodity.ui;

import com.valvitec.consumer.baseui.view.OnWebScrollChangedListener;

class ProductDetailsLayoutListener implements OnWebScrollChangedListener {

	private final ProductDetailsActivity productDetailsActivity;

	ProductDetailsLayoutListener(ProductDetailsActivity productDetailsActivity) {
		this.productDetailsActivity = productDetailsActivity;
	}

	@Override
	public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
		// For example, top 0 gives true and top 1 gives false; the horizontal values are ignored.
		productDetailsActivity.detailPageHolder.setAtTop(top == 0);
	}
}
