/*
 * Caches the child views of one product row, so ProductListAdapter can rebind a recycled row
 * without calling findViewById again.
 */
package com.valvitec.consumer.pay.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProductViewHolder {
    ImageView image;
    TextView nameText;
    TextView priceText;
    TextView wzPriceText;
    TextView numText;
    ImageView selectIcon;
    LinearLayout controlsLayout;

    /**
     * The adapter that created this holder, set once in the constructor.
     */
    final ProductListAdapter owner;

    TextView deleteText;
    TextView plusButton;
    TextView minusButton;

    public ProductViewHolder(ProductListAdapter productListAdapter) {
        this.owner = productListAdapter;
    }
}
