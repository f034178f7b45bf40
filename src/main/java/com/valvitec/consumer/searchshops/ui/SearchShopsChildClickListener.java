/*
 * Retry click for SearchShopsChildFragment. When the parent's filter bar is GONE, it asks the
 * parent for hot words before reloading the child list.
 */
package com.valvitec.consumer.searchshops.ui;

import android.view.View;

/**
 * Reloads SearchShopsChildFragment, requesting hot words first when the filter bar is hidden.
 */
class SearchShopsChildClickListener implements android.view.View.OnClickListener
{
    final SearchShopsChildFragment fragment;

    SearchShopsChildClickListener(SearchShopsChildFragment searchshopschildfragment)
    {
        this.fragment = searchshopschildfragment;
    }

    @Override
    public void onClick(View v)
    {
        // Hot words are requested only while the filter bar is GONE. In every case the child list
        // reloads next.
        if (fragment.parentFragment.getFilterBarVisibility() == View.GONE)
        {
            fragment.parentFragment.requestHotWords();
        }
        fragment.reload();
    }
}
