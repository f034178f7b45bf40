/*
 * Lets the buyer pick a delivery spot on a Baidu map, centred on the cached location when one
 * exists or else on a fresh device fix. A LocationClient, a GeoCoder and a PoiSearch are created
 * alongside the map in initView and destroyed in onDestroy, while the map view is kept in step
 * with onPause and onResume. Location fixes, map moves, reverse-geocode results and list taps go
 * to separate listener classes, each built with this activity. Choosing to type an address opens
 * BuyerInputAddrActivity, and its name and coordinates are returned to this activity's caller
 * before it closes.
 */
package com.valvitec.consumer.consignee.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.consignee.BuyerInfoManager;
import com.valvitec.consumer.consignee.adapter.AddressListAdapter;
import com.valvitec.consumer.map.bean.WzLoc;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @category 添加收货人收货地址
 */
public class BuyerSelectAddrActivity extends BaseActivity implements OnClickListener {

	/**
	 * Used both to start BuyerInputAddrActivity and to recognise its result in onActivityResult,
	 * so the two must stay the same value.
	 */
	private final  int requestCode = 25;

	MapView mapView;
	BaiduMap baiduMap;
	MyLocationData myLocationData;
	private PoiSearch poiSearch;
	private GeoCoder geoCoder;
	private LocationClient locationClient;
	String cityName;

	private LinearLayout searchLayout;
	private ImageView locateButton;
	private RelativeLayout backLayout;
	private RelativeLayout centerLayout;
	private TextView addAddrText;
	private TextView confirmText;
	ImageView centerMarker;

	ListView poiListView;
	List<PoiInfo> poiList;
	AddressListAdapter poiAdapter;
	
	//位置定位
	private BDLocationListener locationListener = new LocationListener(this);

	/**
	 * Configures the client but does not start it; processLogic starts it when no cached location
	 * exists, and the locate button starts it or asks for a new fix.
	 */
	private void initLocation(){
		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll is Baidu's latitude/longitude system, the same one the map draws in, so fixes can
		// be placed on the map without conversion.
		option.setCoorType("bd09ll");
		option.setScanSpan(300000);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(locationListener); 
	}
	
	/**
	 * Shows the request dialog and starts an asynchronous reverse geocode; the result goes to a
	 * GeoCodeResultListener, which replaces any listener set by an earlier call.
	 */
	final void reverseGeocode(LatLng latLng){
	    openRequestDialog();
		geoCoder.setOnGetGeoCodeResultListener(new GeoCodeResultListener(this));
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
	}

	@Override
	protected void initView() {
		mapView = (MapView) findViewById(R.id.buyer_select_addr_map);
		centerMarker = (ImageView) getViewById(R.id.buyer_select_addr_center_marker);
		centerLayout = (RelativeLayout) getViewById(R.id.buyer_select_addr_center_layout);
		poiListView = (ListView) getViewById(R.id.buyer_select_addr_list);
		addAddrText = (TextView) getViewById(R.id.buyer_select_addr_add_addr);
		confirmText = (TextView) getViewById(R.id.buyer_select_addr_confirm);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		// Zoom level 19 is a close street-level view, suited to picking an exact building.
		baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(19));
		poiSearch = PoiSearch.newInstance();
		geoCoder = GeoCoder.newInstance();
		searchLayout = (LinearLayout) getViewById(R.id.buyer_select_addr_search_layout);
		locateButton = (ImageView) getViewById(R.id.buyer_select_addr_locate_btn);
		backLayout = (RelativeLayout) getViewById(R.id.buyer_select_addr_back_layout);
		initLocation();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == this.requestCode && resultCode == RESULT_OK){
			String name = data.getStringExtra("name");
			String lat = data.getStringExtra("lat");
			String lon = data.getStringExtra("lon");
			Intent intent = new Intent();
			intent.putExtra("receiptarea", name);
			intent.putExtra("lat", lat);
			intent.putExtra("lon", lon);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buyer_select_addr_back_layout:
			finish();
			break;
		case R.id.buyer_select_addr_add_addr:
			Intent intent = new Intent(this,BuyerInputAddrActivity.class);
			startActivityForResult(intent, this.requestCode);
			break;
		// A client that is already running is asked for a new fix, and one that is not running is
		// started. Either way the result arrives through locationListener.
		case R.id.buyer_select_addr_locate_btn:
			if(locationClient.isStarted()){
				locationClient.requestLocation();
			} else {
				locationClient.start();
			}
			openRequestDialog();
			// The list stays hidden while the new fix is pending, so entries for the old spot
			// cannot be tapped.
			poiListView.setVisibility(View.INVISIBLE);
			ToastHelper.showToast(this, "定位中...", Toast.LENGTH_SHORT);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Location updates are stopped and the my-location layer turned off before the map view is
		// destroyed. The search and geocoder objects are released before the base class finishes.
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		poiSearch.destroy();
		geoCoder.destroy();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	/**
	 * Places the centre marker on each focus change, once the layouts have real sizes. The value
	 * in top becomes the left margin and the value in right becomes the top margin. With a 400x600
	 * layout and a 40x60 marker, the margins are 180 left and 240 top, so the marker is centred
	 * across and its bottom edge sits at the layout's middle, y = 300.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		centerMarker.setVisibility(View.VISIBLE);
		int top = centerLayout.getWidth() / 2 - centerMarker.getWidth() / 2;
		int right = centerLayout.getHeight() / 2 - centerMarker.getHeight();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centerMarker.getLayoutParams();
		params.setMargins(top, right, 0, 0);
		centerMarker.setLayoutParams(params);
	}

	@Override
	protected void processLogic() {
		// Uses the location already held by the map service, so the map opens without waiting for
		// a fix. Its lat and lon are strings and must parse as doubles.
		WzLoc loc = BuyerInfoManager.getInstance().getMapService().getLocation();
		if(loc != null){
			cityName = loc.getCity_name();
			double lat = Double.parseDouble(loc.getLat());
			double lon = Double.parseDouble(loc.getLon());
			LatLng latLng = new LatLng(lat, lon);
			// Puts the blue my-location dot at the cached point with a fixed accuracy of 40 and
			// direction of 1.
			myLocationData = new MyLocationData.Builder().accuracy(40).direction(1).latitude(latLng.latitude).longitude(latLng.longitude).build();
			baiduMap.setMyLocationData(myLocationData);
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
			baiduMap.animateMapStatus(mapStatusUpdate);
			poiListView.setVisibility(View.INVISIBLE);
			// The list stays hidden until the reverse geocode for this point reports back.
			reverseGeocode(latLng);
		} else {
			locationClient.start();
		}
		// The list and adapter are made here whichever branch ran, so later callbacks find an
		// empty but non-null list.
		poiList = new ArrayList<PoiInfo>();
		poiAdapter = new AddressListAdapter(poiList, null, 1, this);
		poiListView.setAdapter(poiAdapter);
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
		return View.inflate(this, R.layout.buyer_select_addr, null);
	}

	@Override
	protected void setOnClickListener() {
		addAddrText.setOnClickListener(this);
		locateButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		// Map pans go to a status-change listener, and list taps to a separate item listener.
		baiduMap.setOnMapStatusChangeListener(new BuyerSelectAddrMapListener(this));
		poiListView.setOnItemClickListener(new PoiItemClickListener(this));
	}
}
