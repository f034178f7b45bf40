/*
 * Supplies a fixed list of prebuilt pages to a ViewPager and uses each page View itself as the key
 * that identifies it.
 */
package com.valvitec.consumer.searchshops.mycity.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持滑动
 */
public class ViewPagerAdapter extends PagerAdapter
{
	private List<View> views ;
	
	public ViewPagerAdapter(List<View> views )
	{
		// The adapter keeps its own list, so later changes to the caller's list don't change the
		// page count.
		this .views = new ArrayList<View>() ;
		this.views .clear() ;
		this.views .addAll(views) ;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object)
	{
		try {
			((ViewPager) container).removeView(views.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount()
	{
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position)
	{
		try {
			// A View can have only one parent, so the page is detached from any earlier parent
			// before the pager adds it.
			ViewGroup viewGroup = (ViewGroup) views.get(position).getParent();
			if(viewGroup != null) {
				viewGroup.removeView(views.get(position));
			}
			((ViewPager)container).addView(views.get(position), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning the view itself lets isViewFromObject match pages by identity.
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return (view == object);
	}

}
