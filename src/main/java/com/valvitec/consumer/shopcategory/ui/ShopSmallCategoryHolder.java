/*
 * Caches a small-category cell's label for reuse in ShopSmallCategoryAdapter.
 */
package com.valvitec.consumer.shopcategory.ui;

import android.widget.TextView;

class ShopSmallCategoryHolder {
	public TextView label;
}
