/*
 * Opens the detail screen for the tapped shop in the shop list, passing its name, its id and the
 * activity's shopMsg value as extras.
 */
package com.valvitec.consumer.my.messages;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.valvitec.consumer.my.messages.bean.ShopBean;

class ShopMessageItemClickListener implements OnItemClickListener {
    final ShopMessageActivity activity;

    ShopMessageItemClickListener(ShopMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The adapter must hold ShopBean items, as ShopListAdapter does, or this cast fails.
        ShopBean shopInfo = (ShopBean) parent.getItemAtPosition(position);
        Intent intent = new Intent(
                activity, ShopMessageDetailActivity.class);
        intent.putExtra("shopname", shopInfo.getBusshopname());
        intent.putExtra("shopid", shopInfo.getShopid());
        intent.putExtra("shopmsg", activity.shopMsg);
        // Request code 2 lets the shop list activity recognise the result when the detail screen
        // closes.
        activity.startActivityForResult(intent, 2);
    }
}
