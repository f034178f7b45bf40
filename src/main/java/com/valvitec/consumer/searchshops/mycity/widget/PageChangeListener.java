/*
 * Forwards each page selection to the gallery's setCurDot with the same position, which keeps the
 * dot indicator in step with the pager.
 */
package com.valvitec.consumer.searchshops.mycity.widget;

import android.support.v4.view.ViewPager;

/**
 * 关键词分页翻页时选中对应的点
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final GridViewGallery gallery;

	PageChangeListener(GridViewGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void onPageSelected(int position) {
		gallery.setCurDot(position);
	}
}
