/*
 * Routes results that come back to SearchShopsFragment. Request code 4 opens the cart page. Code
 * 45 passes a picked location to onLocationPicked. Code 5 sets the city fragment's keywords from
 * the returned city label and reloads that fragment.
 */
package com.valvitec.consumer.searchshops.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valvitec.consumer.mainui.ActivityResultListener;
import com.valvitec.consumer.nearby.NearbyNavigator;

/**
 * Handles activity results delivered to SearchShopsFragment.
 */
class SearchShopsActivityResultListener implements ActivityResultListener
{
    final SearchShopsFragment fragment;

    SearchShopsActivityResultListener(SearchShopsFragment searchshopsfragment)
    {
        this.fragment = searchshopsfragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK is handled; any other result code is ignored.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
            default:
                break;

            // Code 4 is the request code the cart menu item passes to toSelectAddressActivity when
            // the user is not logged in, so a successful return goes straight on to the cart.
            case 4:
                NearbyNavigator.getInstance().openCartPage(fragment.getActivity(), 0);
                break;

            // 45 matches the value the switch-address menu item passes to toSelectAddressActivity.
            // The picked location comes back in a "bundle" extra.
            case 45:
                if (data != null)
                {
                    Bundle bundle = data.getBundleExtra("bundle");
                    String lat = bundle.getString("lat");
                    String lon = bundle.getString("lon");
                    String city = bundle.getString("cityname");
                    String addr = bundle.getString("addr");
                    String direct = bundle.getString("direct");
                    String poiName = bundle.getString("poiname");
                    // The argument order is lat, lon, city, direct, addr, poiName, which is not
                    // the order in which the values are read from the bundle.
                    fragment.onLocationPicked(lat, lon, city, direct, addr, poiName);
                }
                break;

            // The city label comes from the "mycitylabel" extra. The city fragment is given it as
            // its keywords and is then reloaded.
            case 5:
                String cityName = data.getStringExtra("mycitylabel");
                fragment.cityFragment.setMyKeywords(cityName);
                fragment.cityFragment.reload();
                break;
            }
        }
    }
}
