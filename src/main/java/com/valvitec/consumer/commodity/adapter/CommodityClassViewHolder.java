/*
 * Caches the class-name text view of one commodity class row.
 */
package com.valvitec.consumer.commodity.adapter;

import android.widget.TextView;

/**
 * 商品一级类别ViewHolder
 *
 */
class CommodityClassViewHolder {
	TextView nameText;
}
