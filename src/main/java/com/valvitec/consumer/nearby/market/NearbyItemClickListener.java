/*
 * Handles taps on the market's shop list. With the network up, it reads the tapped NearbyShopBean
 * from the adapter and hands it to onShopPicked. It opens the shop detail with the shop id and
 * both type ids only when shop_type is the string "3". Offline taps do nothing.
 */
package com.valvitec.consumer.nearby.market;

import android.view.View;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.nearby.NearbyNavigator;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;

class NearbyItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final NearbyMarketActivity activity;

    NearbyItemClickListener(NearbyMarketActivity marketactivity)
    {
        activity = marketactivity;
    }

    public void onItemClick(android.widget.AdapterView adapterview, View view,
            int i, long l)
    {
        if (NetworkUtils.isNetworkAvailable(activity))
        {
            NearbyShopBean nearbyshopbean = (NearbyShopBean)adapterview
                    .getItemAtPosition(i);
            activity.onShopPicked(nearbyshopbean);
            // Any other shop_type, including null, stops after onShopPicked.
            if ("3".equals(nearbyshopbean.getShop_type()))
                NearbyNavigator.getInstance().openShopDetail(activity,
                        nearbyshopbean.getShopid(),
                        nearbyshopbean.getBigtypeid(),
                        nearbyshopbean.getSmalltypeid());
        }
    }
}
