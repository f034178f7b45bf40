/*
 * Caches one product row's photo, name, price and quantity views.
 */
package com.valvitec.consumer.my.orders.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderProductHolder {

	ImageView photoView;

	TextView nameView;

	TextView priceView;

	TextView quantityView;
}
