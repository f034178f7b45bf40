/*
 * Feeds each location fix into the map activity's shared fields myLatLng and startName, and serves
 * two one-shot flags set on the activity: a pending compass request zooms to level 18, and either
 * flag re-centres the map and redraws the shop overlay.
 */
package com.valvitec.consumer.map.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

/**
 * 定位结果回调，重写onReceiveLocation方法
 *
 */
public class MapLocationListener implements BDLocationListener {
	final ShopPositionMapActivity activity;
	public MapLocationListener (ShopPositionMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		//mapView 销毁后不在处理新接收的位置
		if (location == null || activity.mapView == null) {
			return;
		}
		
		if (activity.isCompassEnabled) {
			activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(
					18.0f));
		}
		
		activity.myLatLng =
				new LatLng(location.getLatitude(), location.getLongitude());
		activity.startName = location.getAddrStr();
		
		if (activity.isMyLocationShown || activity.isCompassEnabled) {
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(activity.myLatLng);
			activity.baiduMap.animateMapStatus(u);
			
			activity.drawShopOverlay();
			activity.isMyLocationShown = false;
		}
		
		// Cleared on every accepted fix, so the zoom and re-centre happen only once per request.
		activity.isCompassEnabled = false;
	}
}
