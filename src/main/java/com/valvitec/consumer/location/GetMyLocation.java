/*
 * Gets a one-shot device position from the Baidu location SDK, or reverse-geocodes a given point,
 * and reports either result to the caller's Handler as a MyLoc. Both paths post what=1 with the
 * MyLoc in obj on success, and what=0 with no obj on failure. nLocType tells the two sources
 * apart: 0 for a device fix, 1 for a reverse-geocode result. getMyAddress starts the client, and
 * the listener stops it after its first callback, so each call yields a single message.
 */
package com.valvitec.consumer.location;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valvitec.consumer.bean2.MyLoc;

public class GetMyLocation {
	private Context context;
	private LocationClient mLocClient;
	private GeoCoder mSearch;
	private MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Set only by the two-argument constructor; every callback posts its result here, so results
	 * reach a caller only when a handler was given.
	 */
	private Handler handler;

	public GetMyLocation(Context context) {
		this.context = context;
		mLocClient = new LocationClient(this.context);
		mSearch = GeoCoder.newInstance();
		// Routes getPointAddress results to getGeoListener, which builds the MyLoc from the
		// geocoder's answer.
		mSearch.setOnGetGeoCodeResultListener(getGeoListener);
	}

	public GetMyLocation(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		mLocClient = new LocationClient(this.context);
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(getGeoListener);
	}

	/**
	 * 得到我的位置
	 * 
	 */
	public void getMyAddress() {
		// The listener is registered on each call and unregistered in its callback, so calling
		// again after a result starts a fresh fix.
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();

		// "all" asks the SDK to fill the city, address and district fields the listener reads;
		// bd09ll returns coordinates in Baidu's own system.
		option.setAddrType("all");
		option.setOpenGps(true);
		option.setCoorType("bd09ll");

		// A 5000 ms span would repeat fixes, but the listener stops the client on its first
		// callback, so only one result arrives per start.
		option.setScanSpan(5000);
		option.setLocationNotify(true);
		
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * 根据经纬度得到address
	 * 
	 * @param pt
	 */
	public void getPointAddress(LatLng pt) {
		// 搜索
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(pt));
	}

	/**
	 * 反向地理编码结果回调
	 */
	OnGetGeoCoderResultListener getGeoListener = new OnGetGeoCoderResultListener() {
		public void onGetGeoCodeResult(GeoCodeResult result) {

		}

		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			// A null result or any error code produces what=0 with no obj.
			if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
				String strAddr = result.getAddress();

				String strDistrict = result.getAddressDetail().district;
				String city = result.getAddressDetail().city;

				double dLat = result.getLocation().latitude;
				double dLon = result.getLocation().longitude;

				MyLoc mLoc = new MyLoc();
				// Type 1 marks a reverse-geocoded point; coordinates are stored as strings, e.g.
				// 39.9 becomes "39.9".
				mLoc.setnLocType(1);
				mLoc.setLat(String.valueOf(dLat));
				mLoc.setLon(String.valueOf(dLon));
				mLoc.setCity(city);
				mLoc.setAddr(strAddr);
				mLoc.setDistrict(strDistrict);

				Message msg = handler.obtainMessage();
				msg.obj = mLoc;
				msg.what = 1;
				handler.sendMessage(msg);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}

	};

	/**
	 * get my location
	 * 
	 */
	public class MyLocationListenner implements BDLocationListener {
		public void onReceiveLocation(BDLocation location) {

			if (location != null) {
				String sypoint = String.valueOf(location.getLatitude());
				String sxpoint = String.valueOf(location.getLongitude());

				MyLoc mLoc = new MyLoc();
				mLoc.setnLocType(0); // GPS定位
				mLoc.setLat(sypoint);
				mLoc.setLon(sxpoint);
				mLoc.setCity(location.getCity());
				mLoc.setAddr(location.getAddrStr());
				String sdistrict = location.getDistrict();
				mLoc.setDistrict(sdistrict);

				Message msg = handler.obtainMessage();
				msg.obj = mLoc;
				msg.what = 1;
				handler.sendMessage(msg);

				// Stopping here makes the request one-shot even though a scan span is set.
				mLocClient.unRegisterLocationListener(this);
				mLocClient.stop();
			} else {
				Message msg = handler.obtainMessage();
				msg.what = 0;
				handler.sendMessage(msg);

				mLocClient.unRegisterLocationListener(this);
				mLocClient.stop();
			}
		}

		/**
		 * A POI callback is reported as a failure and also ends the location request.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
			Message msg = handler.obtainMessage();
			msg.what = 0;
			handler.sendMessage(msg);

			mLocClient.unRegisterLocationListener(this);
			mLocClient.stop();

		}
	}

	/**
	 * Both constructors create the client, so after construction this returns it rather than null.
	 */
	public LocationClient getLocationClient() {
		if (mLocClient != null) {
			return mLocClient;
		}
		return null;
	}
}
