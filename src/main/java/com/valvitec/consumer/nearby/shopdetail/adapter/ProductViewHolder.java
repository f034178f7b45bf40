/*
 * Holds the views of one item_product row, found once when ProductListAdapter inflates it and
 * stored as the row's tag for recycling.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ProductViewHolder {
	final ProductListAdapter adapter;
	RelativeLayout sectionRow;
	LinearLayout sectionContainer;
	TextView sectionTitleView;
	ImageView imageView;
	ImageView checkView;
	TextView nameView;
	TextView priceView;
	TextView wzPriceView;
	ProductViewHolder(ProductListAdapter adapter) {
		this.adapter = adapter;
	}
}
