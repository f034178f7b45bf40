/*
 * Applies a tapped delivery option to one shop. It copies the chosen entry's type code, postage,
 * name and note from the shop's own list into the shop's selected fields, then asks
 * OrderListAdapter to redraw.
 */
package com.valvitec.consumer.pay.adapter;

import android.view.View;

import com.valvitec.consumer.pay.bean.BuyShopInfo;

class DeliveryTypeListener implements OnDeliveryTypeSelectedListener {

    final BuyShopInfo shopInfo;
    final OrderListAdapter owner;

    DeliveryTypeListener(OrderListAdapter owner, BuyShopInfo shopInfo) {
        this.owner = owner;
        this.shopInfo = shopInfo;
    }

    @Override
    public void onItemSelected(View view, int position) {
        shopInfo.setDeliverytype(shopInfo.getDeliverytypes().get(position).deliverytype);
        shopInfo.setDeliverymoney(shopInfo.getDeliverytypes().get(position).postmoney);
        shopInfo.setDeliveryname(shopInfo.getDeliverytypes().get(position).name);
        shopInfo.setNote(shopInfo.getDeliverytypes().get(position).note);
        // Rebinding the rows builds fresh delivery chips and recomputes the delivery fee and total
        // from the new postage.
        owner.notifyDataSetChanged();
    }
}
