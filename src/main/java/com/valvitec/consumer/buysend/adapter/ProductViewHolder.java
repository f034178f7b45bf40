package com.valvitec.consumer.buysend.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one product row's image, name, price and sale text views for BuySendProductAdapter.
 */
class ProductViewHolder {
    final BuySendProductAdapter adapter;

    ImageView imageView;
    TextView nameView;
    TextView priceView;
    TextView saleView;

    ProductViewHolder(BuySendProductAdapter adapter) {
        this.adapter = adapter;
    }
}
