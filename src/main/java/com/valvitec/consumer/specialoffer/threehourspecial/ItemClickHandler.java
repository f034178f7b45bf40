/*
 * Opens the detail screen for a tapped shop row. A tap with no network is ignored.
 */
package com.valvitec.consumer.specialoffer.threehourspecial;

import android.view.View;
import android.widget.AdapterView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;

class ItemClickHandler implements AdapterView.OnItemClickListener {
    final ThreehourSpecialFragment fragment;

    ItemClickHandler(ThreehourSpecialFragment threehourSpecialFragment) {
        fragment = threehourSpecialFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            NearbyShopBean shop = (NearbyShopBean) adapterview.getItemAtPosition(i);
            String couponType = shop.getQuan3();
            // A null getQuan3 becomes "0". openCouponDetail parses that and sends it to its
            // default case, the coupon list screen.
            if (shop.getQuan3() == null) {
                couponType = "0";
            } else {
                couponType = shop.getQuan3();
            }
            fragment.openCouponDetail(shop, couponType);
        }
    }
}
