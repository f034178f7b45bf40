/*
 * Follows camera moves on ChangeLoactionActivity's map. While the map moves, each intermediate
 * target is passed to onMapCenterChanged. When the move ends, one reverse geocode is requested for
 * the final target, and its reply is handled by the activity's geocoder listener.
 */
package com.valvitec.consumer.map.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class ChangeLocationMapListener implements BaiduMap.OnMapStatusChangeListener {
    final ChangeLoactionActivity activity;
    ChangeLocationMapListener(ChangeLoactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        // The center is the map target.
        LatLng center = mapStatus.target;
        activity.onMapCenterChanged(center);
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Geocoding only when the move finishes sends one request per gesture rather than one for
        // every intermediate frame.
        ReverseGeoCodeOption roption = new ReverseGeoCodeOption();
        roption.location(mapStatus.target);
        activity.geoCoder.reverseGeoCode(roption);
    }
}
