/*
 * Receives location fixes for SelectMyLocOnMapActivity. Each fix is shown as the user's position,
 * the map is panned to it, and a reverse geocode is requested whose reply goes to the activity's
 * geocoder listener. The first stored fix also records its coordinates, shows a locating message
 * and hides the option layout until the geocode reply decides its visibility.
 */
package com.valvitec.consumer.map.ui;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

public class SelectLocLocationListener implements BDLocationListener {
    final SelectMyLocOnMapActivity activity;

    public SelectLocLocationListener(SelectMyLocOnMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        //map view 销毁后不在处理新接收的位置
        if (location == null || activity.mapView == null) {
            return;
        }

        LatLng locationlat= new LatLng(location.getLatitude(),location.getLongitude());
        // Every fix replaces locationData, with the fix radius as accuracy, before it is handed to
        // the map.
        activity.locationData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(location.getDirection()).latitude(locationlat.latitude)
                .longitude(locationlat.longitude).build();
        activity.baiduMap.setMyLocationData(activity.locationData);

        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(locationlat);
        activity.baiduMap.animateMapStatus(msu);
        ReverseGeoCodeOption roption = new ReverseGeoCodeOption();
        roption.location(locationlat);
        activity.geoCoder.reverseGeoCode(roption);
        // An exact 0 means no fix has been stored yet. This block runs until a fix with a non-zero
        // latitude is kept, and it does not run again after that.
        if(activity.latitude == 0) {
            activity.latitude = location.getLatitude();
            activity.longitude = location.getLongitude();
            activity.addressText.setText("定位中、、、");
            // GONE here is reversed by the geocode listener once isCityOpen reports the area as
            // served.
            activity.m_TitleOptionLayout.setVisibility(View.GONE);
        }
    }
}
