/*
 * Puts the tapped history word into the SearchActivity search box and moves the cursor to the end
 * of the text.
 */
package com.valvitec.consumer.search.ui;

import android.view.View;
import android.widget.AdapterView;


class SearchWordClickListener implements AdapterView.OnItemClickListener
{
    SearchWordClickListener(SearchActivity searchactivity)
    {
        this.activity = searchactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int pos, long l)
    {
        // pos indexes historyWords directly, so the list's items must be in the same order as
        // historyWords.
        activity.searchInput.setText(activity.historyWords.get(pos).getWord().toString());
        activity.searchInput.setSelection(activity.searchInput.getText().length());
    }

    final SearchActivity activity;

}
