/*
 * Holds the price, time and check views of one gift row, so GiftsAdapter can reuse them through
 * the row's tag.
 */
package com.valvitec.consumer.my.wallet.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for gift invoice rows.
 */
class GiftViewHolder {
    final GiftsAdapter adapter;
    TextView priceView;
    TextView timeView;
    ImageView checkView;

    GiftViewHolder(final GiftsAdapter adapter) {
        this.adapter = adapter;
    }
}
