/*
 * Gives a ViewPager the product image fragments held by the activity. The count and each item are
 * read from the activity's imageFragments list on every call.
 */
package com.valvitec.consumer.commodity.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ProductDetailsPagerAdapter extends FragmentPagerAdapter {

	private final ProductDetailsActivity productDetailsActivity;

	public ProductDetailsPagerAdapter(ProductDetailsActivity productDetailsActivity, FragmentManager fm) {
		super(fm);
		this.productDetailsActivity = productDetailsActivity;
	}

	@Override
	public int getCount() {
		// Any change to imageFragments shows up only when the pager asks again for the count.
		return productDetailsActivity.imageFragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// The position must be in 0..size-1, otherwise the list get throws.
		return productDetailsActivity.imageFragments.get(position);
	}
}
