/*
 * Click listener bound to a recommend fragment; its onClick body is empty, so clicks routed here
 * have no effect.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.view.View;

class ShopDetailRecommendClickListener implements View.OnClickListener {

    ShopDetailRecommendClickListener(ShopDetailRecommendFragment shopdetailrecommendfragment) {
        fragment = shopdetailrecommendfragment;
    }

    @Override
    public void onClick(View v) {
    }

    final ShopDetailRecommendFragment fragment;
}
