/*
 * Turns location callbacks into updates of SearchCommodityFragment, on the looper of the thread
 * that built the handler. Message 0 means locating failed and falls back to the map provider's
 * stored location. Message 1 carries a LocationInfo, which is turned into a WzLoc and shown,
 * followed by a level-1 category request. If that LocationInfo is missing or has no latitude, it
 * falls back the same way as message 0.
 */
package com.valvitec.consumer.searchcommodity;

import android.widget.Toast;
import com.valvitec.consumer.R;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valvitec.location.LocationInfo;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.map.bean.WzLoc;

class SearchHandler extends Handler
{

    SearchHandler(SearchCommodityFragment searchcommodityfragment)
    {
        fragment = searchcommodityfragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        WzLoc wzloc;
        String district;
        switch(msg.what)
        {
        case 0:
            wzloc = SearchNavigator.getInstance().getMapProvider().getLocation();
            // The fallback only shows the stored location and requests no categories. With nothing
            // stored, the location text and a short toast both show the locate-failed message.
            if(wzloc != null)
            {
                fragment.showLocation(wzloc);
            } else
            {
                fragment.locationText.setText(fragment.getResources().getString(R.string.locate_failed));
                ToastHelper.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.locate_failed), Toast.LENGTH_SHORT);
            }
            break;

        case 1:
            LocationInfo info = (LocationInfo)msg.obj;
            if(info != null && !TextUtils.isEmpty(info.getLatitude()))
            {
                try
                {
                    // district is the id that getCityId2 returns for the city and district names.
                    // The WzLoc keeps the location's own type and gets an empty POI name.
                    district = SearchNavigator.getInstance().getCityId2(info.getCity(), info.getDistrict());
                    wzloc = new WzLoc(info.getType(), info.getLatitude(), info.getLongitude(), district, info.getCity(), info.getDistrict(), info.getAddress(), "");
                    if(wzloc != null)
                    {
                        fragment.showLocation(wzloc);
                        fragment.requestCategories("0", "1", 1001);
                    }
                }
                catch(Exception e)
                {
                    // Any exception from building or showing the location, or from the category
                    // request, is printed and reported with the locate_info_failed toast.
                    e.printStackTrace();
                    ToastHelper.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.locate_info_failed), Toast.LENGTH_SHORT);
                }
            } else
            {
                // The same fallback as message 0: show the stored location if there is one,
                // otherwise report the failure.
                wzloc = SearchNavigator.getInstance().getMapProvider().getLocation();
                if(wzloc != null)
                {
                    fragment.showLocation(wzloc);
                } else
                {
                    fragment.locationText.setText(fragment.getResources().getString(R.string.locate_failed));
                    ToastHelper.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.locate_failed), Toast.LENGTH_SHORT);
                }
            }
            break;
        }
    }

    final SearchCommodityFragment fragment;
}
