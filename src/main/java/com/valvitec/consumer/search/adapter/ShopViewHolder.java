/*
 * Caches the five views of one shop row for view recycling in NearbyShopAdapter.
 */
package com.valvitec.consumer.search.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShopViewHolder {
    TextView name;
    TextView address;
    TextView distance;
    ImageView image;
    ImageView payIcon;
}
