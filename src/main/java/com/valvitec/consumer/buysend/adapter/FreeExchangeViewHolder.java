package com.valvitec.consumer.buysend.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one free-exchange grid cell's image and four text views, attached to the cell through its
 * tag.
 */
class FreeExchangeViewHolder {
    final FreeExchangeGridAdapter adapter;

    TextView priceView,
    nameView,
    subnameView,
    unitView;
    ImageView imageView;

    FreeExchangeViewHolder(FreeExchangeGridAdapter adapter) {
        this.adapter = adapter;
    }
}
