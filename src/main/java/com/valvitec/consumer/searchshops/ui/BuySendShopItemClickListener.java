/*
 * Opens the shop detail or market screen for a tapped shop in the BuySendShopActivity list, and
 * only when the network is available.
 */
package com.valvitec.consumer.searchshops.ui;

import android.view.View;
import android.widget.AdapterView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.my.MyNavigator;

/**
 * Opens the clicked shop of the BuySendShopActivity list.
 */
class BuySendShopItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final BuySendShopActivity activity;

    BuySendShopItemClickListener(BuySendShopActivity buysendshopactivity)
    {
        this.activity = buysendshopactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View item, int position, long id)
    {
        if (NetworkUtils.isNetworkAvailable(activity))
        {
            NearbyShopBean mBasicInfo = (NearbyShopBean)parentView.getItemAtPosition(position);
            // Positions without a NearbyShopBean give null here, and the click is then ignored.
            if (mBasicInfo != null)
            {
                // Shop types "1" and "3" open the shop detail page. Any other value, including a
                // null type (since "1".equals(null) is false), opens the market page.
                if ("1".equals(mBasicInfo.getShop_type()) || "3".equals(mBasicInfo.getShop_type()))
                {
                    MyNavigator.getInstance().openShopDetail(activity, mBasicInfo);
                } else
                {
                    MyNavigator.getInstance().openMarket(activity, mBasicInfo);
                }
            }
        }
    }
}
