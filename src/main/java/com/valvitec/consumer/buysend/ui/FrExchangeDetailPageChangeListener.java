/*
 * Updates the image page indicator on FrExchangeDetailActivity as the pager scrolls. It shows
 * position+1 out of the image count.
 */
package com.valvitec.consumer.buysend.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

class FrExchangeDetailPageChangeListener implements ViewPager.OnPageChangeListener {

	final FrExchangeDetailActivity activity;

	FrExchangeDetailPageChangeListener(FrExchangeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int i) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int offsetPxPosition) {
		// The indicator is hidden with one image or none. With three images on the first page it
		// reads 1 of 3.
		activity.pageIndicator.setVisibility(activity.productImages.size() > 1 ? View.VISIBLE : View.GONE);
		activity.setPageIndicator((position + 1) + "", activity.productImages.size() + "");
	}

	@Override
	public void onPageSelected(int i) {}
}
