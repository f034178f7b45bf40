/*
 * Holds the image, name, wzprice and price views that CommodityAdapter looks up once per inflated
 * row and keeps as the row's tag, plus the owning adapter.
 */
package com.valvitec.consumer.my.favoritecommodity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 我喜欢的东西viewholder
 *
 */
public final class ViewHolder {

	public ImageView imageView;
	public TextView nameView;
	public TextView wzPriceView;
	public TextView priceView;
	final CommodityAdapter adapter;

	public ViewHolder(CommodityAdapter adapter) {
        super();
        this.adapter = adapter;
    }

}
