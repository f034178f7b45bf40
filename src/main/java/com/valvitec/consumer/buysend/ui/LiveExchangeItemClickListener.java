/*
 * Opens the detail screen for a tapped product in the live-exchange list. It builds a fresh
 * FrEhgProductBean from the row at the same position in the activity's productResp data list,
 * keeps it as the activity's selectedProduct and passes it to FrExchangeDetailActivity under the
 * extra key detail.
 */
package com.valvitec.consumer.buysend.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.buysend.bean.FrEhgProductBean;

class LiveExchangeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final LiveExchangeActivity activity;

    LiveExchangeItemClickListener(LiveExchangeActivity liveexchangeactivity)
    {
        activity = liveexchangeactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The click position indexes productResp's data list directly, so the list view must show
        // exactly that list, with no header rows shifting positions.
        activity.selectedProduct = new FrEhgProductBean();
        // Field names differ between the two beans: product_id goes into give_product_id and
        // sale_num into total_sale_num.
        activity.selectedProduct.setGive_product_id(activity.productResp.getDatalist().get(i).getProduct_id());
        activity.selectedProduct.setName(activity.productResp.getDatalist().get(i).getName());
        activity.selectedProduct.setWzprice(activity.productResp.getDatalist().get(i).getWzprice());
        activity.selectedProduct.setThumb_pic(activity.productResp.getDatalist().get(i).getThumb_pic());
        activity.selectedProduct.setStock_num(activity.productResp.getDatalist().get(i).getStock_num());
        activity.selectedProduct.setProduct_desc(activity.productResp.getDatalist().get(i).getProduct_desc());
        activity.selectedProduct.setBuy_notice(activity.productResp.getDatalist().get(i).getBuy_notice());
        activity.selectedProduct.setTotal_sale_num(activity.productResp.getDatalist().get(i).getSale_num());
        activity.selectedProduct.setContent_url(activity.productResp.getDatalist().get(i).getContent_url());
        Intent intent = new Intent(activity, FrExchangeDetailActivity.class);
        intent.putExtra("detail", activity.selectedProduct);
        activity.startActivity(intent);
    }
}
