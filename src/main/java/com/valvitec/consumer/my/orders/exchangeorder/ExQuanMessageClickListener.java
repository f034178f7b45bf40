/*
 * Opens a chat with the order's shop through ConsumerFacade2, passing the shop id and name read
 * from the activity's order at click time.
 */
package com.valvitec.consumer.my.orders.exchangeorder;

import android.text.TextUtils;
import android.view.View;

import com.valvitec.consumer.ConsumerFacade2;

/**
 * 点留言和商家聊天；未绑定商家时无动作
 */
class ExQuanMessageClickListener implements View.OnClickListener {
    final ExQuanOrderDetailActivity activity;

    ExQuanMessageClickListener(ExQuanOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // isEmpty treats both a null and an empty id as having no shop, so such clicks do nothing.
        if (!TextUtils.isEmpty(activity.order.getShopid()))
            ConsumerFacade2.getInstance().openChat(activity, activity.order.getShopid(), activity.order.getShop_name(), 1);
    }
}
