/*
 * Caches one big-category row's label and icon so getView can skip repeated findViewById lookups.
 */
package com.valvitec.consumer.shopcategory.ui;

import android.widget.ImageView;
import android.widget.TextView;

class BigCategoryHolder {
	TextView label;
	ImageView icon;
}
