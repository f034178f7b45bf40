/*
 * Keeps the ImageView of one NearbyShopAdapter row so recycled rows skip findViewById.
 */
package com.valvitec.consumer.searchshops.adapter;

import android.widget.ImageView;

class ShopImageHolder {

    final NearbyShopAdapter adapter;
    ImageView imageView;

    ShopImageHolder(NearbyShopAdapter adapter) {
        this.adapter = adapter;
    }
}
