/*
 * Reruns the fragment's processLogic when the retry button is clicked, which checks the network
 * again and reloads from page 1.
 */
package com.valvitec.consumer.specialoffer.shopdirectselling;

import android.view.View;

/**
 * 处理  重试请求
 */
 class ShopDirectSellingRetryListener implements View.OnClickListener {
    final ShopDirectSellingFragment fragment;

    ShopDirectSellingRetryListener(ShopDirectSellingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.processLogic();
    }
}
