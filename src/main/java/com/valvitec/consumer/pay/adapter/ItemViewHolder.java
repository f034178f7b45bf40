/*
 * Caches the views of one shop row so OrderListAdapter looks them up once per inflated row and
 * reuses them through the view tag. deliveryList shows the products and deliveryRecycler the
 * delivery chips.
 */
package com.valvitec.consumer.pay.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.consumer.baseui.view.ListViewNoScroll;

class ItemViewHolder{
    TextView shopName;
    ImageView callIcon;
    TextView payableText;
    TextView wzRedText;
    TextView shopRedText;
    TextView totalText;
    LinearLayout wzRedRow;
    LinearLayout shopRedRow;
    ImageView giveIcon;
    ImageView lockIcon;
    ListViewNoScroll deliveryList;
    LinearLayout giveRow;
    RecyclerView deliveryRecycler;
    TextView noteText;
    ImageView noteIcon;
    TextView deliveryFeeText;
    TextView couponText;
    TextView noDeliveryText;
}
