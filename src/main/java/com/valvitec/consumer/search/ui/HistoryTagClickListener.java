/*
 * Copies a history entry into the SearchActivity search box when a tag view is clicked, then moves
 * the cursor to the end of the text.
 */
package com.valvitec.consumer.search.ui;

import android.view.View;

import java.util.List;

class HistoryTagClickListener
    implements android.view.View.OnClickListener
{

    HistoryTagClickListener(SearchActivity searchactivity, List list)
    {
        activity = searchactivity;
        items = list;
    }

    @Override
    public void onClick(View v)
    {
        // The view tag must hold the entry's index as a decimal string, e.g. tag "2" picks
        // items.get(2).
        int i = Integer.valueOf((String)v.getTag()).intValue();
        activity.searchInput.setText((CharSequence)items.get(i));
        activity.searchInput.setSelection(activity.searchInput.getText().length());
    }

    final SearchActivity activity;
    final List items;
}
