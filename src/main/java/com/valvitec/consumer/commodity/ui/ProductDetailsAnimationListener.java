/*
 * Hides the cart badge image of the product details screen when the animation ends. The start and
 * repeat callbacks do nothing.
 */
package com.valvitec.consumer.commodity.ui;

import android.view.View;
import android.view.animation.Animation;

class ProductDetailsAnimationListener implements Animation.AnimationListener {

	private final ProductDetailsActivity productDetailsActivity;

	ProductDetailsAnimationListener(ProductDetailsActivity productDetailsActivity) {
		this.productDetailsActivity = productDetailsActivity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// INVISIBLE keeps the badge's space in the layout, so nothing reflows when it is hidden.
		productDetailsActivity.cartBadgeImage.setVisibility(View.INVISIBLE);
	}
}
