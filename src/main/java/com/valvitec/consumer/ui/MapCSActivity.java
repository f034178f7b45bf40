/*
 * Shows the shops in MyApplication.cesuoList as markers on a map view created in code. The map is
 * centred on the first shop with readable coordinates. The map view's lifecycle calls are
 * forwarded from the activity's own.
 */
package com.valvitec.consumer.ui;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.NearbyShopBean;

/**
 * 在地图上显示查询到的商家（列表由MyApplication.cesuoList传入）
 */
public class MapCSActivity extends Activity {
	private MapView mMapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMapView = new MapView(this);
		setContentView(mMapView);
		BaiduMap map = mMapView.getMap();
		BitmapDescriptor mark = BitmapDescriptorFactory.fromResource(R.drawable.remote_control);
		LatLng first = null;
		// A null list leaves an empty map at its default position.
		if (MyApplication.cesuoList != null) {
			for (NearbyShopBean shop : MyApplication.cesuoList) {
				try {
					// A null lat or lon makes parseDouble throw NullPointerException, and
					// non-numeric text throws NumberFormatException; either one skips only that
					// shop.
					LatLng point = new LatLng(Double.parseDouble(shop.getLat()), Double.parseDouble(shop.getLon()));
					map.addOverlay(new MarkerOptions().position(point).icon(mark));
					if (first == null) {
						first = point;
					}
				} catch (NumberFormatException | NullPointerException e) {
					// 没有坐标的商家不显示
				}
			}
		}
		// Stays null when no shop had valid coordinates, so the map is not moved.
		if (first != null) {
			map.animateMapStatus(MapStatusUpdateFactory.newLatLng(first));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}
}
