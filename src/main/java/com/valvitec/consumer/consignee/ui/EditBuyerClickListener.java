/*
 * Click handler for a row's edit icon: it opens AddNewBuyerInfoActivity with the row's buyer in
 * the "buyerinfo" extra and "fromflag" set to 2.
 */
package com.valvitec.consumer.consignee.ui;

import android.content.Intent;
import android.view.View;

import com.valvitec.consumer.consignee.bean.BuyerInfoBean;

class EditBuyerClickListener implements View.OnClickListener {
    final BuyerInfoAdapter adapter;
    final BuyerInfoBean buyer;

    EditBuyerClickListener(BuyerInfoAdapter adapter, BuyerInfoBean buyer) {
        this.adapter = adapter;
        // The buyer is fixed for each listener, so the adapter creates a new listener every time
        // it binds a row.
        this.buyer = buyer;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, AddNewBuyerInfoActivity.class);
        intent.putExtra("fromflag", 2);
        intent.putExtra("buyerinfo", buyer);
        adapter.activity.startActivity(intent);
    }
}
