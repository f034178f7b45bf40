/*
 * Copies the tapped suggestion from SearchActivity.tipsWords into the search box and puts the
 * cursor at the end of the text.
 */
package com.valvitec.consumer.search.ui;

import android.view.View;
import android.widget.AdapterView;

class SuggestionClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    SuggestionClickListener(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        // position must match the order of tipsWords; the item's toString() gives the text placed
        // in the box.
        activity.searchInput.setText(activity.tipsWords.get(position).toString());
        activity.searchInput.setSelection(activity.searchInput.getText().length());
    }

    final SearchActivity activity;
}
