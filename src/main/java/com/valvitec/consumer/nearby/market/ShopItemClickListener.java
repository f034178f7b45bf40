/*
 * With the network up, a tap on a MarketActivity row opens NearbyMarketActivity for the tapped
 * shop. The shop goes under "shopinfo" and the current search parameters under "parms", the two
 * keys readIntentExtras reads, and shopinfo must be present there. Offline taps are ignored.
 */
package com.valvitec.consumer.nearby.market;

import android.content.Intent;
import android.view.View;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;

class ShopItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final MarketActivity activity;

    ShopItemClickListener(MarketActivity marketactivity)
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
            Intent intent = new Intent(activity, NearbyMarketActivity.class);
            intent.putExtra("shopinfo", nearbyshopbean);
            intent.putExtra("parms", activity.getSearchParam());
            activity.startActivity(intent);
        }
    }
}
