/*
 * Caches the views of one notice row so that NoticeAdapter.getView looks them up only once per
 * inflated row and then reuses them through the view's tag.
 */
package com.valvitec.game.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.consumer.baseui.view.ListViewNoScroll;

class NoticeViewHolder {
    TextView date;
    RelativeLayout container;
    TextView title;
    ListViewNoScroll innerList;

    final NoticeAdapter adapter;

    NoticeViewHolder(NoticeAdapter adapter) {
        this.adapter = adapter;
    }
}
