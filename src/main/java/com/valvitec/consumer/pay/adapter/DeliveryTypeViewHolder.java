/*
 * Holds a delivery chip's text view and routes clicks on the whole item view to the owning
 * DeliveryTypeAdapter, which finds the position from the view's tag.
 */
package com.valvitec.consumer.pay.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvitec.consumer.R;

class DeliveryTypeViewHolder extends RecyclerView.ViewHolder {

    final DeliveryTypeAdapter adapter;
    public TextView nameText;

    public DeliveryTypeViewHolder(DeliveryTypeAdapter deliveryTypeAdapter, View itemView) {
        super(itemView);
        adapter = deliveryTypeAdapter;
        itemView.setOnClickListener(adapter);
        nameText = (TextView)itemView.findViewById(R.id.delivery_text);
    }
}
