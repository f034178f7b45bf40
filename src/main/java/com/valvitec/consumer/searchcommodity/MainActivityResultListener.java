/*
 * Receives activity results that MainActivity forwards for SearchCommodityFragment, handling them
 * the same way as the fragment's own onActivityResult. Only RESULT_OK results are used. Request
 * code 4 opens the cart page, and request code 5 passes the address returned in the result to
 * setLocation.
 */
package com.valvitec.consumer.searchcommodity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valvitec.consumer.mainui.ActivityResultListener;

class MainActivityResultListener
    implements ActivityResultListener
{

    MainActivityResultListener(SearchCommodityFragment searchcommodityfragment)
    {
        fragment = searchcommodityfragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if(resultCode == Activity.RESULT_OK)
            switch(requestCode)
            {
            case 4:
                SearchNavigator.getInstance().openCartPage(fragment.getActivity(), 0);
                break;

            case 5:
                if(intent != null)
                {
                    // A code-5 result must carry a "bundle" extra whose lat, lon, cityname, addr,
                    // direct and poiname strings are passed on unchanged; missing keys arrive as
                    // null.
                    Bundle bundle = intent.getBundleExtra("bundle");
                    String lat = bundle.getString("lat");
                    String lon = bundle.getString("lon");
                    String cityname = bundle.getString("cityname");
                    String addr = bundle.getString("addr");
                    String direct = bundle.getString("direct");
                    String poiname = bundle.getString("poiname");
                    fragment.setLocation(lat, lon, cityname, direct, addr, poiname);
                }
                break;
            }
    }

    final SearchCommodityFragment fragment;
}
