/*
 * Receives Baidu location updates for SearchshopsMapFragment. Each fix becomes MyLocationData,
 * which is stored on the fragment and set on its BaiduMap, and the map is then animated to centre
 * on the fix. Updates are ignored when the location is null or the fragment has no map view.
 */
package com.valvitec.consumer.searchshops.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class SearchshopsMapLocationListener implements BDLocationListener {
	private final SearchshopsMapFragment	fragment;
	
	public  SearchshopsMapLocationListener(SearchshopsMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Returns early when there is no location or the fragment's mapView is null, before any
		// map object is touched.
		if (location == null || fragment.mapView == null){
	         return;
	     }
	     // 构造定位数据
	 	LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
	 	// The accuracy radius and direction come from the fix. The result is kept in
	 	// fragment.myLocationData as well as being set on the map.
	 	fragment.myLocationData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(location.getDirection()).latitude(ll.latitude).longitude(ll.longitude).build();
	     // 设置定位数据
	     fragment.baiduMap.setMyLocationData(fragment.myLocationData);
	     // 定位并转移中心点
	     MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLng(ll);
	     fragment.baiduMap.animateMapStatus(mapStatus);
	}
}
