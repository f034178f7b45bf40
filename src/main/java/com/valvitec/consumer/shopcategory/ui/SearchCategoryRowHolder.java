/*
 * Caches a search row's name label and small-category grid for view reuse.
 */
package com.valvitec.consumer.shopcategory.ui;

import android.widget.TextView;

import com.valvitec.consumer.baseui.view.NoScrollGridView;

class SearchCategoryRowHolder {
	TextView label;
	NoScrollGridView grid;
}
