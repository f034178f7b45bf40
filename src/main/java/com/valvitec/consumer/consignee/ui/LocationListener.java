/*
 * Takes a fix from the location SDK and centres BuyerSelectAddrActivity's map on it. It stores the
 * city name and a MyLocationData built from accuracy, direction and coordinates, and animates the
 * map to the point. It then bounces the centre marker and starts a reverse geocode of the point,
 * whose result GeoCodeResultListener handles.
 */
package com.valvitec.consumer.consignee.ui;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.valvitec.log.Logger;
import com.valvitec.consumer.baseutils.ToastHelper;

/**
 * 定位监听
 * 
 *
 */
class LocationListener implements BDLocationListener {

	/** 引用Activity */
	final BuyerSelectAddrActivity activity;

	/**
	 * 构建监听器对象
	 * 
	 * @param activity
	 */
	LocationListener(BuyerSelectAddrActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {

		// A missing fix or a null map view ends with a toast and no map update.
		if (location == null || activity.mapView == null) {
			ToastHelper.showToast(activity, "定位失败，请稍后再试", Toast.LENGTH_SHORT);

			return;
		}

		// One LatLng is reused for the location data, the map centre and the geocode request, so
		// all three use the same point.
		LatLng llLatLng = new LatLng(location.getLatitude(), location.getLongitude());

		// 记录城市名
		activity.cityName = location.getCity();
		Logger.info("==m_CurrentCity==>" + location.getCity());
		Logger.info("==addr==>" + location.getAddress());
		Logger.info("==addrstr==>" + location.getAddrStr());

		activity.myLocationData = new MyLocationData.Builder()
		// 设置定位数据的精度信息
				.accuracy(location.getRadius())
				// 设置方向信息
				.direction(location.getDirection()).latitude(llLatLng.latitude)
				.longitude(llLatLng.longitude).build();
		// 设置定位数据
		activity.baiduMap.setMyLocationData(activity.myLocationData);
		// newLatLng changes only the centre point of the map status.
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(llLatLng);

		// 设置地图中心点
		activity.baiduMap.animateMapStatus(update);
		// 开启中心标注动画
		AnimationSet set = new AnimationSet(true);
		// The same one-second lift, by a tenth of the marker's height, that GeoCodeResultListener
		// starts after a geocode.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -0.1f);
		translateAnimation.setDuration(1000);
		set.addAnimation(translateAnimation);
		activity.centerMarker.startAnimation(set);
		// 设置逆地理坐标编码
		activity.reverseGeocode(llLatLng);
	}
}
