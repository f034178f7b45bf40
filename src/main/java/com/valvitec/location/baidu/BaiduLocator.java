/*
 * Wraps the Baidu location client and geocoder for a single request, and delivers results through
 * the inherited handler. start registers a LocationReceiver and begins periodic fixes. That
 * receiver geocodes the first fix through a separate ReverseGeocoder and then stops the client.
 * reverseGeocode instead sends the given coordinates to a lazily created GeoCoder, whose
 * LocatorGeoListener posts either a LocationInfo or a failure message.
 */
package com.valvitec.location.baidu;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.valvitec.location.LocationBase;

public class BaiduLocator extends LocationBase {
	private LocationReceiver locationListener;
	/**
	 * Package-private so that LocationReceiver can unregister itself and stop the client from its
	 * callback.
	 */
	LocationClient locationClient;
	private GeoCoder geoCoder;
	OnGetGeoCoderResultListener geoListener;

	public BaiduLocator(Context context, Handler handler) {
		locationListener = new LocationReceiver(this);
		geoListener = new LocatorGeoListener(this);
		this.context = context;
		this.handler = handler;
		locationClient = new LocationClient(this.context);
	}

	public void start() {
		locationClient.registerLocationListener(this.locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setAddrType("all"); // 返回的定位结果包含地址信息
		option.setOpenGps(true); // 设置是否使用gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests would repeat every 5000 ms, but the receiver stops the client on its first
		// callback.
		option.setScanSpan(5000); // 设置发起定位请求的间隔时间为5000ms
		option.setLocationNotify(true);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	public void reverseGeocode(double lat, double lng) {
		LatLng llA = new LatLng(lat, lng);
		// The geocoder and its listener are created on the first call and reused by later calls on
		// this instance.
		if (geoCoder == null) {
			geoCoder = GeoCoder.newInstance();
			geoCoder.setOnGetGeoCodeResultListener(this.geoListener);
		}
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
				.location(llA));
	}

}
