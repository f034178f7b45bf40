/*
 * Pages a fixed list of prebuilt views. instantiateItem adds the view at a position to the
 * container and returns that same view as the page key. isViewFromObject compares that key by
 * identity, and destroyItem removes the view.
 */
package com.valvitec.consumer.searchshops.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class HotWordPagerAdapter extends PagerAdapter {

	private List<View> pages;

	public HotWordPagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return pages == null ? 0 : pages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes ViewPager rebuild every page after notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = pages.get(position);
		container.addView(view);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
