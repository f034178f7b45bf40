/*
 * Map touch handler for the shop introduction fragment. While the map is pressed or dragged, it
 * stops the parent ShopDetailFragment's scroll view from intercepting touches, and it hands
 * interception back on release. The fragment must sit inside a ShopDetailFragment, because
 * getParentFragment() is cast to that type.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;
import com.valvitec.consumer.nearby.shopdetail.ui.fragment.ShopDetailFragment;

class ShopDetailIntroTouchListener implements BaiduMap.OnMapTouchListener {

    ShopDetailIntroTouchListener(ShopDetailIntroductionFragment shopdetailintroductionfragment) {
        fragment = shopdetailintroductionfragment;
    }

    @Override
    public void onTouch(MotionEvent event) {
        // Keep the parent scroll view from stealing touches while the map is dragged
        switch (event.getAction()) {
            // 0 and 2 are MotionEvent.ACTION_DOWN and ACTION_MOVE.
            case 0:
            case 2:
                ((ShopDetailFragment) fragment.getParentFragment()).scrollView.requestDisallowInterceptTouchEvent(true);
                break;

            // 1 is MotionEvent.ACTION_UP, which lets the scroll view take touches again.
            case 1:
                ((ShopDetailFragment) fragment.getParentFragment()).scrollView.requestDisallowInterceptTouchEvent(false);
                break;
        }
    }

    final ShopDetailIntroductionFragment fragment;
}
