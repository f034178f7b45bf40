/*
 * Deletes one saved search word when its row's delete button is tapped. It removes the word from
 * the adapter's list and, by its id, from the navigator's history DAO, then redraws the list.
 */
package com.valvitec.consumer.searchcommodity.adapter;

import android.view.View;

import com.valvitec.consumer.search.SearchNavigator;
import com.valvitec.consumer.searchcommodity.bean.NearSearchWord;

class NearSearchWordClickListener implements View.OnClickListener {

    final NearSearchWordAdapter adapter;
    final NearSearchWord word;

    NearSearchWordClickListener(NearSearchWordAdapter adapter, NearSearchWord word) {
        this.adapter = adapter;
        this.word = word;
    }

    @Override
    public void onClick(View v) {
        // List.remove matches by equals, so this drops the first entry equal to this word.
        adapter.words.remove(word);
        SearchNavigator.getInstance().createHistoryDao(adapter.context).deleteById(word.get_id());
        adapter.notifyDataSetChanged();
    }
}
