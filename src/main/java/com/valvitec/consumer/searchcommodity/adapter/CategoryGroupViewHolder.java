/*
 * Holds the title view of a category group row, so a recycled row can be relabelled directly.
 */
package com.valvitec.consumer.searchcommodity.adapter;

import android.widget.TextView;

class CategoryGroupViewHolder {

    TextView titleView;
    final CategoryExpandableAdapter adapter;

    CategoryGroupViewHolder(CategoryExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
