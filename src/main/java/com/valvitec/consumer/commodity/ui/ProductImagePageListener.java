/*
 * Watches the product image ViewPager. onPageScrolled stores the current index and offset on the
 * activity and lights the matching indicator dot. onPageScrollStateChanged uses those stored
 * values to open ProductImageDeatailActivity with request code 8 when hasExtraImage is set and the
 * user moves onto the last page. Because the two callbacks share currentImageIndex, imageOffset
 * and isSwitching through the activity, the open decision depends on the most recent scroll event.
 */
package com.valvitec.consumer.commodity.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

class ProductImagePageListener implements ViewPager.OnPageChangeListener {

	private ProductDetailsActivity productDetailsActivity;

	ProductImagePageListener(ProductDetailsActivity productDetailsActivity) {
		this.productDetailsActivity = productDetailsActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// The Intent is built on every state change, even when nothing is launched, and carries
		// detailPicUrls under "detailimgs".
		Intent detailIntent = new Intent(productDetailsActivity, ProductImageDeatailActivity.class);
		detailIntent.putStringArrayListExtra("detailimgs", productDetailsActivity.detailPicUrls);
		switch (state) {
		case ViewPager.SCROLL_STATE_SETTLING:
			// Example with 5 image URLs: settling while index is 3 and offset is at least 0.3
			// opens the detail screen and sets isSwitching.
			if (productDetailsActivity.hasExtraImage && productDetailsActivity.imageUrls.size() > 0
					&& productDetailsActivity.currentImageIndex == productDetailsActivity.imageUrls.size() - 2
					&& productDetailsActivity.imageOffset >= 0.3) {
				productDetailsActivity.isSwitching = true;
				productDetailsActivity.startActivityForResult(detailIntent, 8);
			}
			break;
		case ViewPager.SCROLL_STATE_IDLE:
			// Resting on the last page (index 4 of 5) opens the screen only while isSwitching is
			// still false, so one swipe does not launch it a second time after the settling
			// launch.
			if (productDetailsActivity.hasExtraImage && productDetailsActivity.imageUrls.size() > 0
					&& productDetailsActivity.currentImageIndex == productDetailsActivity.imageUrls.size() - 1 && !productDetailsActivity.isSwitching) {
				productDetailsActivity.startActivityForResult(detailIntent, 8);
			}
			break;
		}
	}

	@Override
	public void onPageScrolled(int index, float offset, int offsetPx) {
		productDetailsActivity.currentImageIndex = index;
		productDetailsActivity.imageOffset = offset;
		// Every dot is disabled first and then only the dot at index is enabled. The null check
		// covers an index that has no dot.
		for (int i = 0; i < productDetailsActivity.imageIndicatorLayout.getChildCount(); i++) {
			productDetailsActivity.imageIndicatorLayout.getChildAt(i).setEnabled(false);
		}
		if (productDetailsActivity.imageIndicatorLayout.getChildAt(index) != null) {
			productDetailsActivity.imageIndicatorLayout.getChildAt(index).setEnabled(true);
		}
		// Only with an extra image is the indicator hidden: when there are exactly two URLs, or
		// while scrolling from the second-to-last page toward the last. With 5 URLs, index 3 and
		// offset 0.2 hide it; index 2 shows it.
		if (productDetailsActivity.hasExtraImage) {
			if (productDetailsActivity.imageUrls.size() == 2
					|| (productDetailsActivity.currentImageIndex == productDetailsActivity.imageUrls.size() - 2 && productDetailsActivity.imageOffset > 0)) {
				productDetailsActivity.imageIndicatorLayout.setVisibility(View.GONE);
			} else {
				productDetailsActivity.imageIndicatorLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onPageSelected(int index) {

	}
}
