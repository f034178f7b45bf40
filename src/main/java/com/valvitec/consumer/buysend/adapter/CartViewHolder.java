/*
 * Caches one cart row's image, text and plus/minus views, so ShoppingCartAdapter and its click
 * listeners reach them without repeated lookups.
 */
package com.valvitec.consumer.buysend.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CartViewHolder{
    final ShoppingCartAdapter adapter;

    TextView
            priceView,
            nameView,
            saleView,
            decreaseView,
            quantityView,
            increaseView;

    ImageView imageView;

    CartViewHolder(ShoppingCartAdapter adapter) {
        this.adapter = adapter;
    }
}
