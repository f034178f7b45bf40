/*
 * Caches the child views of one group-order row so recycled rows skip findViewById.
 */
package com.valvitec.consumer.my.orders.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupOrderViewHolder {
    ImageView thumbImage;
    TextView supplierName,statusNotes,projectTitle,buyAmount,specText,submitTime,currentPrice,totalPrice;
}
