/*
 * Starts a search from a tapped history row. It reads the word at that position in the fragment's
 * historyWords and passes the word and its length to the fragment's SearchListener.
 */
package com.valvitec.consumer.search.ui;

import android.view.View;
import android.widget.AdapterView;


class NearSearchItemClickListener implements AdapterView.OnItemClickListener {
    final NearSearchFragment fragment;

    NearSearchItemClickListener(NearSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String keyword = fragment.historyWords.get(position).getWord();
        fragment.searchListener.onSearch(keyword, keyword.length());
    }
}
