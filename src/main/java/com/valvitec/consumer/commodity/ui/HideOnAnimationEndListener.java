/*
 * Hides the flying cart image of CommodityDetailActivity once its animation finishes. The start
 * and repeat events are ignored.
 */
package com.valvitec.consumer.commodity.ui;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEndListener implements Animation.AnimationListener {

	private final CommodityDetailActivity commodityDetailActivity;

	HideOnAnimationEndListener(CommodityDetailActivity commodityDetailActivity) {
		this.commodityDetailActivity = commodityDetailActivity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// INVISIBLE keeps the image's layout space, unlike GONE, so the views around it do not
		// shift when it is hidden.
		commodityDetailActivity.cartFlyImage.setVisibility(View.INVISIBLE);
	}
}
