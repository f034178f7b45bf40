/*
 * Handles a delete tap on one search-history row. It removes the word from the adapter's list,
 * shows the adapter's footer only while words remain, deletes the matching database row by its
 * _id, and then redraws the list.
 */
package com.valvitec.consumer.search.adapter;

import android.view.View;

import com.valvitec.consumer.search.SearchNavigator;
import com.valvitec.consumer.search.db.SearchHistoryDao;
import com.valvitec.consumer.searchcommodity.bean.NearSearchWord;

class RemoveWordListener implements View.OnClickListener {
    final SearchWordAdapter adapter;
    final NearSearchWord word;

    RemoveWordListener(SearchWordAdapter searchWordAdapter, NearSearchWord word) {
        this.adapter = searchWordAdapter;
        this.word = word;
    }

    @Override
    public void onClick(View view) {
        adapter.words.remove(word);
        if (adapter.words.size() > 0) {
            adapter.footerView.setVisibility(View.VISIBLE);
        } else {
            adapter.footerView.setVisibility(View.GONE);
        }

        // The database delete runs synchronously on the thread that handles the click, through a
        // freshly created DAO.
        SearchHistoryDao dao = SearchNavigator.getInstance().createHistoryDao(adapter.context);
        dao.deleteById(word.get_id());
        adapter.notifyDataSetChanged();
    }
}
