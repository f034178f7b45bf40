/*
 * Caches a small-category cell's label for reuse in SmallCategoryAdapter.
 */
package com.valvitec.consumer.shopcategory.ui;

import android.widget.TextView;

class SmallCategoryHolder {
	public TextView label;
}
