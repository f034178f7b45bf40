/*
 * Follows camera moves on SelectMyLocOnMapActivity's map. While the map moves, each target is
 * passed to onMapCenterChanged. When the move finishes, one reverse geocode is requested for the
 * final target, and the activity's geocoder listener handles the reply.
 */
package com.valvitec.consumer.map.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class SelectLocMapStatusListener implements BaiduMap.OnMapStatusChangeListener {
    final SelectMyLocOnMapActivity activity;
    SelectLocMapStatusListener(SelectMyLocOnMapActivity activity) {
        this.activity = activity;
    }

    /**
     * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
     *
     * @param status 地图状态改变开始时的地图状态
     */
    public void onMapStatusChangeStart(MapStatus status) {

    }

    public void onMapStatusChange(MapStatus status) {
        // The center is the map target.
        LatLng latLng = status.target;
        // Called repeatedly during a drag, so it only passes the centre on and sends no network
        // request.
        activity.onMapCenterChanged(latLng);
    }

    /**
     * 地图状态改变结束
     *
     * @param status 地图状态改变结束后的地图状态
     */
    public void onMapStatusChangeFinish(MapStatus status) {
        // Geocoding at the end gives one request per gesture rather than one per frame.
        ReverseGeoCodeOption roption = new ReverseGeoCodeOption();
        roption.location(status.target);
        activity.geoCoder.reverseGeoCode(roption);
    }
}
