/*
 * Caches a category row's title view and its sub-category grid for row reuse.
 */
package com.valvitec.consumer.shopcategory.ui;

import android.widget.TextView;

import com.valvitec.consumer.baseui.view.NoScrollGridView;

// ViewHolder pattern
 class BigCategoryItemHolder {
	TextView titleView;
	NoScrollGridView gridView;
}
