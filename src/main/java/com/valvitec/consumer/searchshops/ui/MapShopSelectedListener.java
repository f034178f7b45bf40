/*
 * Shows the info window for the shop whose position is selected in the map fragment's shop list.
 */
package com.valvitec.consumer.searchshops.ui;

import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.nearby.bean.NearbyShopBean;

class MapShopSelectedListener implements AdapterView.OnItemSelectedListener {
    final SearchshopsMapFragment fragment;

    MapShopSelectedListener(SearchshopsMapFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
        // A null or empty list is ignored; otherwise the selected position indexes fragment.shops
        // directly, so the adapter and the list must stay in the same order.
        if (fragment.shops == null || fragment.shops.size() == 0) {
            return;
        }
        NearbyShopBean bean = fragment.shops.get(i);
        fragment.showShopInfoWindow(bean);
    }

    public void onNothingSelected(AdapterView adapterView) {  }
}
