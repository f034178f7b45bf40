/*
 * Caches one history row's text and delete button so recycled rows skip findViewById, and keeps a
 * reference to the adapter that created it.
 */
package com.valvitec.consumer.search.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

public class SearchWordViewHolder {
    public TextView wordText;
    public ImageButton deleteButton;
    final SearchWordAdapter outerAdapter;

    public SearchWordViewHolder(SearchWordAdapter outerAdapter) {

        this.outerAdapter = outerAdapter;
    }
}
