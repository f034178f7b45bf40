/*
 * Holds the views of one exchange product row, found once at inflation and reused through the
 * row's tag; the click listeners read and update them.
 */
package com.valvitec.consumer.buysend.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ExchangeViewHolder {
    final ExchangeProductAdapter adapter;
    TextView nameView;
    TextView priceView;
    TextView saleStockView;
    TextView minusButton;
    TextView quantityView;
    TextView plusButton;
    ImageView imageView;

    ExchangeViewHolder(ExchangeProductAdapter adapter) {
        this.adapter = adapter;
    }
}
