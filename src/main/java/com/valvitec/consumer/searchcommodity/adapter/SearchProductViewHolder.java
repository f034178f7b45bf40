/*
 * Caches the image, name, price, old price, address, distance and shop name views of a search
 * result, for SearchProductAdapter to refill on reuse.
 */
package com.valvitec.consumer.searchcommodity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SearchProductViewHolder {

    ImageView imageView;
    TextView nameView;
    TextView priceView;
    TextView oldPriceView;
    TextView addressView;
    TextView distanceView;
    TextView shopNameView;
}
