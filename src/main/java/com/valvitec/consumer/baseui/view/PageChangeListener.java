/*
 * Keeps SlideShowView's indicator dots in step with its pager. On each selection it enables only
 * the dot at the selected index, so dot order must match page order. The scroll callbacks do
 * nothing.
 */
package com.valvitec.consumer.baseui.view;

import android.support.v4.view.ViewPager;

/** 翻页时只点亮当前页的指示点 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final SlideShowView view;

	PageChangeListener(SlideShowView view) {
		this.view = view;
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < view.indicatorLayout.getChildCount(); i++) {
			// With 3 dots and page 1 selected, dot 1 is enabled and dots 0 and 2 are disabled.
			view.indicatorLayout.getChildAt(i).setEnabled(i == position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
