/*
 * Caches the single text view of a BigCategoryAdapter row for reuse.
 */
package com.valvitec.consumer.shopcategory.ui;

import android.widget.TextView;

/**
 * ViewHolder.
 */
 class BigCategoryViewHolder {
	
	TextView textView;
}
