/*
 * Opens the detail screen for a shop picked from the map, choosing the screen by the shop's type
 * string.
 */
package com.valvitec.consumer.searchshops.ui;

import android.content.Intent;
import android.view.View;

import com.valvitec.consumer.nearby.NearbyNavigator;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.market.NearbyMarketActivity;

class MapShopDetailClickListener implements View.OnClickListener {
    final NearbyShopBean bean;
    final SearchshopsMapFragment fragment;

    MapShopDetailClickListener(SearchshopsMapFragment fragment, NearbyShopBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    public void onClick(View view) {
        // Types "1" and "3" go to the shop detail through NearbyNavigator with the shop and
        // category ids; any other value, null included, opens NearbyMarketActivity with the whole
        // bean under the "shopinfo" extra.
        if ("1".equals(bean.getShop_type()) || "3".equals(bean.getShop_type())) {
            NearbyNavigator.getInstance().openShopDetail(fragment.getActivity(), bean.getShopid(), bean.getBigtypeid(), bean.getSmalltypeid());
        } else {
            Intent intent = new Intent(fragment.getActivity(), NearbyMarketActivity.class);
            intent.putExtra("shopinfo", bean);
            fragment.startActivity(intent);
        }
    }
}
