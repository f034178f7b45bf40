/*
 * Sets the static SearchShopsChildFragment.needRefresh flag on every scroll callback. Because the
 * flag is static, every instance of the fragment shares it.
 */
package com.valvitec.consumer.searchshops.ui;

import android.widget.AbsListView;

/**
 * Tracks whether the SearchShopsChildFragment list is scrolled to the top.
 */
class SearchShopsChildScrollListener implements android.widget.AbsListView.OnScrollListener
{
    final SearchShopsChildFragment fragment;

    SearchShopsChildScrollListener(SearchShopsChildFragment searchshopschildfragment)
    {
        this.fragment = searchshopschildfragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisiableItem, int visiableItemCount, int totalItems)
    {
        // The flag is true only while the first visible row is position 0. For example, scrolling
        // so that row 3 is on top sets it to false.
        SearchShopsChildFragment.needRefresh = firstVisiableItem == 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int arg1)
    {
    	
    }
}
