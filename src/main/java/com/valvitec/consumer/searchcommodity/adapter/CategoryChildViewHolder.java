/*
 * Caches the grid view of one category child row, so CategoryExpandableAdapter can rebind a
 * recycled view without another lookup.
 */
package com.valvitec.consumer.searchcommodity.adapter;

import com.valvitec.consumer.baseui.view.NoScrollGridView;

class CategoryChildViewHolder {

    NoScrollGridView gridView;
    final CategoryExpandableAdapter adapter;

    CategoryChildViewHolder(CategoryExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
