/*
 * Caches the icon, name and price layout views of one subcategory cell, so SubCategoryAdapter can
 * refill a recycled cell.
 */
package com.valvitec.consumer.searchcommodity.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SubCategoryViewHolder {

    ImageView iconView;
    TextView nameView;
    LinearLayout priceLayout;
    final SubCategoryAdapter adapter;

    SubCategoryViewHolder(SubCategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
