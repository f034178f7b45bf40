/*
 * Caches the name text and selection mark of a category row, for reuse when CategoryListAdapter
 * recycles it.
 */
package com.valvitec.consumer.searchcommodity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryViewHolder {

    TextView nameView;
    ImageView iconView;
    final CategoryListAdapter adapter;

    CategoryViewHolder(CategoryListAdapter adapter) {
        this.adapter = adapter;
    }
}
