/*
 * Map info-window click handler bound to one shop; a tap opens that shop's popup on the owning map
 * fragment.
 */
package com.valvitec.consumer.searchshops.ui;

import com.baidu.mapapi.map.InfoWindow;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;

class MapInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
    final NearbyShopBean bean;
    final SearchshopsMapFragment fragment;

    MapInfoWindowClickListener(SearchshopsMapFragment fragment, NearbyShopBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    public void onInfoWindowClick() {
        fragment.showShopPopup(bean);
    }
}
