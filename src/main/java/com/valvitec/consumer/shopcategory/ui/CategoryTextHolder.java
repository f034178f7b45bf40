/*
 * Holds one public TextView reference, filled and read by whichever adapter uses it.
 */
package com.valvitec.consumer.shopcategory.ui;

import android.widget.TextView;

class CategoryTextHolder {
	
	public TextView textView;
}
