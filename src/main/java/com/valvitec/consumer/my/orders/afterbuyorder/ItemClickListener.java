/*
 * Opens the detail screen for a tapped after-buy order, passing the row's AfterBuyBean as the
 * "afterbuy" extra that AfterBuyOrderDetailActivity reads back.
 */
package com.valvitec.consumer.my.orders.afterbuyorder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.my.orders.bean.AfterBuyBean;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final AfterBuyOrderActivity activity;

    ItemClickListener(AfterBuyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps while offline are ignored.
        if (!NetworkUtils.isNetworkAvailable(activity))
            return;

        // Items come from the adapter through the parent, so they must be AfterBuyBean instances.
        AfterBuyBean afterBuyBean = (AfterBuyBean) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, AfterBuyOrderDetailActivity.class);
        intent.putExtra("afterbuy", afterBuyBean);
        activity.startActivity(intent);
    }
}
