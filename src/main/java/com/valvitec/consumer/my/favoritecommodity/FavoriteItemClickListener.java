/*
 * Turns a tap on a liked product into a detail screen launch, converting the row's CommodityBean
 * into the two beans openDetail takes.
 */
package com.valvitec.consumer.my.favoritecommodity;

import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.commodity.bean.CommodityDetailBean;
import com.valvitec.consumer.convert.CommodityBeanConverter;
import com.valvitec.consumer.convert.ShopBaseInfoBean;
import com.valvitec.consumer.my.favoritecommodity.bean.CommodityBean;
import com.valvitec.common.net.NetworkUtils;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    final FavoriteCommodity activity;

    FavoriteItemClickListener(FavoriteCommodity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When offline, the tap is ignored without any message.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // The item is read through the parent AdapterView at the tapped position and cast to
            // CommodityBean.
            CommodityBean bean = (CommodityBean) parent.getItemAtPosition(position);
            ShopBaseInfoBean shopBaseinfo = CommodityBeanConverter.toShopBaseInfo(bean);
            CommodityDetailBean productBase = CommodityBeanConverter.toCommodityDetail(bean);
            activity.openDetail(shopBaseinfo, productBase);
        }
    }
}
