/*
 * Turns a tap on a hot-word button into a search. It parses the button's tag as an index into the
 * word list and passes that word, with its length, to the fragment's SearchListener.
 */
package com.valvitec.consumer.search.ui;

import android.view.View;

import java.util.List;

class HotWordClickListener implements View.OnClickListener {
    final HotSearchFragment fragment;
    final List words;

    HotWordClickListener(HotSearchFragment fragment,List words) {
        this.fragment = fragment;
        this.words = words;
    }

    @Override
    public void onClick(View v) {
        int index = Integer.valueOf((String) v.getTag());
        fragment.searchListener.onSearch((String)words.get(index),((String)words.get(index)).length());
    }
}
