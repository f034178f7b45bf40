/*
 * Caches one commodity row's name, thumbnail and both price views, so rows skip repeated lookups.
 */
package com.valvitec.consumer.commodity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 商品详情ViewHolder
 *
 */
class CommodityDetailViewHolder {
	TextView nameText;
	ImageView thumbImage;
	TextView originalPriceText;
	TextView priceText;
}
