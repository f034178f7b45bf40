/*
 * Handles a tap on a shop in the SearchShopKeyWordActivity result list, and only while the network
 * is available. It reports the chosen shop to the activity. It then opens the shop, or shows the
 * shop_online_pay_unsupported message in a long toast when the shop's online-pay flag is "0". Taps
 * while offline do nothing.
 */
package com.valvitec.consumer.search.ui;

import android.widget.Toast;
import com.valvitec.consumer.R;
import android.view.View;
import android.widget.AdapterView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;

class ShopItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    ShopItemClickListener(SearchShopKeyWordActivity searchshopkeywordactivity)
    {
        activity = searchshopkeywordactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if(NetworkUtils.isNetworkAvailable(activity))
        {
            NearbyShopBean nearbyshop = (NearbyShopBean)parent.getItemAtPosition(position);
            // onShopChosen runs before the null check, so it also receives null when the position
            // yields no item.
            activity.onShopChosen(nearbyshop);
            if(nearbyshop != null)
            {
                // The constant is on the left, so a null flag counts as not "0" and the shop
                // opens.
                if("0".equals(nearbyshop.getOnline_pay()))
                {
                    String toastMsg = activity.getResources().getString(R.string.shop_online_pay_unsupported);
                    ToastHelper.showToast(activity, toastMsg, Toast.LENGTH_LONG);
                } else
                {
                    activity.openShopFromSearch(nearbyshop);
                }
            }
        }
    }

    final SearchShopKeyWordActivity activity;
}
