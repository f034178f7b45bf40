/*
 * Passes each newly selected page position to the fragment's selectDot, so the highlighted dot
 * follows the hot word pager.
 */
package com.valvitec.consumer.searchshops.ui;

import android.support.v4.view.ViewPager;

/**
 * 热门搜索词翻页时选中对应的点
 */
class HotWordPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final SearchShopsFragment fragment;

	HotWordPageChangeListener(SearchShopsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		fragment.selectDot(position);
	}
}
