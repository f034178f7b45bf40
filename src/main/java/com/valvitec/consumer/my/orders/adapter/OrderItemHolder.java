/*
 * Caches the text views, layouts and three thumbnail views of one order row; OrderListAdapter
 * fills them once per inflation.
 */
package com.valvitec.consumer.my.orders.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class OrderItemHolder {
	TextView shopNameView, statusNotesView, orderCodeView, productCountView, totalPriceView;
	RelativeLayout detailLayout, clickableLayout;
	ImageView thumbView1, thumbView2, thumbView3;
	TextView deliveryNoteView;
}
