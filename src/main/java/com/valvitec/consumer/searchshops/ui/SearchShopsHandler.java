/*
 * Main-thread Handler that receives a location result and applies it to SearchShopsFragment
 * through applyLocation. When no usable fix arrived, it falls back to the map manager's last known
 * location, or shows a positioning-failure message when there is none. Any exception while it
 * handles the message finishes the host activity and calls System.exit(0).
 */
package com.valvitec.consumer.searchshops.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.valvitec.location.LocationInfo;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.nearby.NearbyNavigator;

/**
 * Applies a location result to SearchShopsFragment, falling back to the last known location.
 */
class SearchShopsHandler extends Handler
{
    final SearchShopsFragment fragment;

    SearchShopsHandler(SearchShopsFragment searchshopsfragment)
    {
        this.fragment = searchshopsfragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // The request dialog is closed before the result is examined, so it closes whether the
        // location succeeded or failed.
        fragment.closeRequestDialog();
        LocationInfo locInfo;
        try
        {
            // A msg.obj that is not a LocationInfo throws ClassCastException here, which the catch
            // below handles.
            locInfo = (LocationInfo)msg.obj;
            // A message counts as a failure when what is 0, obj is null or the latitude is empty.
            // Any one of these selects the fallback path.
            if (msg.what == 0 || locInfo == null || TextUtils.isEmpty(locInfo.getLatitude()))
            {
                WzLoc ll = NearbyNavigator.getInstance().getMapManager().getLocation();
                if (ll != null)
                {
                	 // The stored location is used after a toast is shown. The location text is
                	 // left for applyLocation to update.
                	 ToastHelper.showToast(fragment.getActivity(), "定位失败，将使用历史定位，如有需要请点击当前位置按钮重新刷新", Toast.LENGTH_SHORT);
                    fragment.applyLocation(ll);
                } else
                {
                    fragment.locationText.setText(fragment.getResources().getString(R.string.map_positioning_failure));
                    ToastHelper.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.map_positioning_failure), Toast.LENGTH_SHORT);
                }
            } else
            {
                // getCityId2 is given the latitude and the address. Its result becomes the fourth
                // WzLoc argument, and the last argument is an empty string.
                String address = NearbyNavigator.getInstance().getCityId2(locInfo.getLatitude(), locInfo.getAddress());
                WzLoc loc = new WzLoc(locInfo.getType(), locInfo.getLongitude(), locInfo.getDistrict(), address, locInfo.getLatitude(), locInfo.getAddress(), locInfo.getCity(), "");
                fragment.applyLocation(loc);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any exception in this method finishes the activity and then ends the whole process
            // with status 0.
            fragment.getActivity().finish();
            System.exit(0);
        }
    }

}
