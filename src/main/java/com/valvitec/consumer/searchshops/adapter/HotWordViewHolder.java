/*
 * Holds the logo and keyword views of one HotWordAdapter row; they are filled when the row is
 * inflated and found again through the view's tag.
 */
package com.valvitec.consumer.searchshops.adapter;

import android.widget.TextView;

import com.valvitec.consumer.baseui.view.RoundImageView;

class HotWordViewHolder {

    final HotWordAdapter adapter;
    RoundImageView logoView;
    TextView keywordView;

    HotWordViewHolder(HotWordAdapter adapter) {
        this.adapter = adapter;
    }
}
