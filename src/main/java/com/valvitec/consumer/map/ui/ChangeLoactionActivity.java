/*
 * Lets the user place a home or work address on a map and upload it. initView reads the caller's
 * extras, sets the map to zoom 18, starts a location client and installs the map-status and
 * location listeners; processLogic then creates the geocoder used for reverse lookups. Tapping the
 * search bar opens SearchNewLocActivity with request code 1; its lat/lon result is
 * reverse-geocoded and the map is animated there. The title option button uploads addressInfo
 * through saveAddress, and onFinish hands that same object back to the caller with RESULT_OK and
 * closes the screen.
 */
package com.valvitec.consumer.map.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.searchshops.SearchShopsRouter;
import com.valvitec.consumer.searchshops.mycity.bean.AddressInfo;
import com.valvitec.consumer.searchshops.mycity.protocol.SetMyCustomAddrRequest;
import com.valvitec.consumer.searchshops.mycity.protocol.SetMyCustomAddrRequestBean;
import com.valvitec.integration.ServiceManager;

/**
 * 在地图上选择并保存单位或家的地址
 *
 */
public class ChangeLoactionActivity extends BaseActivity implements
		View.OnClickListener {

	MapView mapView;
	ImageView centerPin;

	private RelativeLayout mapContainer;
	BaiduMap baiduMap;
	LocationClient locationClient;
	MyLocationData locationData;
	GeoCoder geoCoder;

	// 往 目的地跳
	private LinearLayout searchLayout;
	/**
	 * Current map centre in degrees, written by onMapCenterChanged and by search results in
	 * onActivityResult.
	 */
	double latitude, longitude;

	String address;

	/**
	 * 来自哪里 0表示家 1表示单位
	 */
	private int fromFlag;
	/**
	 * Address object received from the caller under "addressinfo"; saveAddress uploads its fields
	 * and onFinish returns it under the same key. When the caller sends none it stays null, and
	 * nothing is uploaded.
	 */
	AddressInfo addressInfo;
	/**
	 * 单位标示
	 */
	public final int FLAG_UNIT = 1;

	public ChangeLoactionActivity() {
	}

	/**
	 * 保存地址
	 */
	private void saveAddress() {
		// Without a network the method returns silently, so no request is sent and the screen
		// stays open.
		if (!NetworkUtils.isNetworkAvailable(ChangeLoactionActivity.this)) {
			return;
		}

		if (addressInfo != null) {
			SetMyCustomAddrRequestBean bean = new SetMyCustomAddrRequestBean();
			bean.userid=SearchShopsRouter.getInstance().getUserId();
			bean.address_id = addressInfo.address_id;
			bean.keyword = addressInfo.keyword;
			bean.lat = addressInfo.lat;
			bean.lon = addressInfo.lon;
			bean.address = addressInfo.address;
			// The request is tagged with action REQUEST_SET_COMMON, the value that onFinish and
			// onRequestErr branch on to recognise its outcome.
			new SetMyCustomAddrRequest(ServiceManager.getInstance()
					.getRequestQueue(), this, bean, "setInfo",
					REQUEST_SET_COMMON).run();
		}

	}

	private void moveMapTo(LatLng loc) {
		MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(loc);
		baiduMap.animateMapStatus(status);
	}

	// 搜索回调类
	OnGetGeoCoderResultListener geoListener = new ChangeLocationGeoListener(this);

	// 地图事件监听
	public void onMapCenterChanged(LatLng poi) {
		// Records the new centre point and hides the title option layout, so the confirm button is
		// not visible after the centre moves.
		this.latitude = poi.latitude;
		this.longitude = poi.longitude;
		m_TitleOptionLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * 保存地址 * */
	private final int REQUEST_SET_COMMON = 2;

	public ChangeLocationLocationListener locationListener = new ChangeLocationLocationListener(this);

	String cityName = "";

	BaiduMap.OnMapStatusChangeListener mapStatusListener = new ChangeLocationMapListener(this);

	@Override
	protected void initView() {
		fromFlag = getIntent().getIntExtra("fromFlag", 0);
		cityName = getIntent().getStringExtra("cityname");
		addressInfo = (AddressInfo) getIntent().getSerializableExtra(
				"addressinfo");
		if (fromFlag == FLAG_UNIT) {
			// 来自单位
			m_TitleTxt.setText(getResources().getString(R.string.unit_addr));
		} else {
			// 来自家
			m_TitleTxt
					.setText(getResources().getString(R.string.commom_addr_s));
		}
		m_TitleOptionBtn.setText(getResources().getString(R.string.ok));
		m_TitleOptionLayout.setVisibility(View.INVISIBLE);
		searchLayout = (LinearLayout) getViewById(R.id.search_home_text);
		mapContainer = (RelativeLayout) findViewById(R.id.changloc_map_layout);
		// 获取地图
		mapView = (MapView) findViewById(R.id.changloc_map_view);
		centerPin = (ImageView) findViewById(R.id.changloc_center_pin);
		// 获取百度地图对象
		baiduMap = mapView.getMap();
		// 允许显示当前定位点
		baiduMap.setMyLocationEnabled(true);
		// 定位客户端
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开GPS
		// 得到百度经纬度坐标系
		option.setCoorType("bd09ll");

		// 定位间隔周期
		option.setScanSpan(5 * 60 * 1000);
		locationClient.setLocOption(option);
		locationClient.start();
		// 地图默认缩放级别为18
		MapStatusUpdate status = MapStatusUpdateFactory.zoomTo(18f);
		baiduMap.animateMapStatus(status);
		// 添加地图监听器
		baiduMap.setOnMapStatusChangeListener(mapStatusListener);

	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.act_changloc_map_pin_incl, container,
				false);
		return view;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 将大头针移到正中央
		int left = mapContainer.getWidth() / 2 - centerPin.getWidth() / 2;
		int top = mapContainer.getHeight() / 2 - centerPin.getHeight();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centerPin
				.getLayoutParams();
		params.setMargins(left, top, 0, 0);
		centerPin.setLayoutParams(params);
	}

	@Override
	protected void processLogic() {

		// 创建搜索对象
		geoCoder = GeoCoder.newInstance();
		// The geocoder is created here rather than in initView, so onDestroy checks it for null
		// before destroying it.
		geoCoder.setOnGetGeoCodeResultListener(geoListener);

	}

	@Override
	protected void setOnClickListener() {
		searchLayout.setOnClickListener(this);
		m_TitleOptionBtn.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Matches the request code 1 passed to startActivityForResult when the search bar is
			// tapped.
			case 1:

				if (intent != null) {
					// Reads the coordinates that SearchNewLocActivity returns as doubles; a
					// missing extra yields 0.
					latitude = intent.getDoubleExtra("lat", 0);
					longitude = intent.getDoubleExtra("lon", 0);
					LatLng loc = new LatLng(latitude, longitude);
					// 重新获取地址
					geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
							.location(loc));
					// reverseGeoCode only starts the lookup and its result arrives through
					// geoListener, while moveMapTo animates the map to the same point.
					moveMapTo(loc);

				}
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.title_option_btn:
			// 保存地址, 上传到服务器
			saveAddress();
			break;
		// 地址搜索
		case R.id.search_home_text:
			Intent intent = new Intent(ChangeLoactionActivity.this,
					SearchNewLocActivity.class);
			intent.putExtra("city_name", cityName);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	// 销毁资源
	@Override
	protected void onDestroy() {
		// Teardown runs in this order: stop location updates, release the geocoder, turn off the
		// my-location layer, then destroy the map view before the base class does its cleanup.
		locationClient.stop();
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		// 关闭显示
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	@Override
	public void onFinish(String operateId, int action, Object data) {
		super.onFinish(operateId, action, data);
		switch (action) {
		// 保存地址成功
		case REQUEST_SET_COMMON:
			Intent intent = new Intent();
			intent.putExtra("addressinfo", this.addressInfo);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public boolean onRequestErr(String operateId, int action, int errorcode,
			String error) {
		switch (action) {
		case REQUEST_SET_COMMON:
			// Only upload failures show the server's error text; every action is still passed to
			// the base handler, and its return value is used.
			ToastHelper.showToast(ChangeLoactionActivity.this, error,
					Toast.LENGTH_SHORT);
			break;
		}
		return super.onRequestErr(operateId, action, errorcode, error);
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}
}
