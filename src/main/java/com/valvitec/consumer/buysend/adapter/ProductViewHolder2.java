/*
 * Caches the name, price and count text views of one ProductInfoAdapter row, kept in the row's
 * tag.
 */
package com.valvitec.consumer.buysend.adapter;

import android.widget.TextView;

class ProductViewHolder2 {
    final ProductInfoAdapter adapter;
    TextView nameView;
    TextView priceView;
    TextView numView;

    ProductViewHolder2(ProductInfoAdapter adapter) {
        this.adapter = adapter;
    }
}
