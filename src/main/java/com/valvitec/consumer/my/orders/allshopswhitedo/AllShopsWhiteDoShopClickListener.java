/*
 * On click, passes the shop name and id from the activity's orderBean to
 * BuySendManager.openConsigneeSelect; the bean is read at click time, so it must be set before the
 * view can be tapped.
 */
package com.valvitec.consumer.my.orders.allshopswhitedo;

import android.view.View;

import com.valvitec.consumer.buysend.BuySendManager;

/**
 * 点商家信息打开该商家的白拿页面
 */
class AllShopsWhiteDoShopClickListener implements View.OnClickListener {
    final AllShopsWhiteDoDetailActivity activity;

    AllShopsWhiteDoShopClickListener(AllShopsWhiteDoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BuySendManager.getInstance().openConsigneeSelect(activity, activity.orderBean.shopname, activity.orderBean.shop_id, 1);
    }
}
