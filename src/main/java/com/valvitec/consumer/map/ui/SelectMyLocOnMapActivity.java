/*
 * Map screen where the user picks a location by dragging the map under a fixed centre pin. The
 * user can also search, choose a city, relocate, or jump to a saved home or work address. Most of
 * these paths end in the same pair of calls: a reverse-geocode request answered through
 * geoListener and an animated move of the map. The latitude and longitude fields hold the chosen
 * point and are shared by the map, location and result handlers. Pressing the title option returns
 * them as strings in a Bundle together with cityName, poiName, addr and direct. The saved address
 * list is fetched after login and split into home and work entries in onFinish, and launching
 * ChangeLoactionActivity or SetCommonAddrActivity with REQUEST_SET_COMMON triggers a refetch when
 * they return OK.
 */
package com.valvitec.consumer.map.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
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
import com.valvitec.consumer.map.MapManager;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.searchshops.mycity.bean.AddressInfo;
import com.valvitec.consumer.searchshops.mycity.protocol.GetMyCustomR;
import com.valvitec.consumer.searchshops.mycity.protocol.GetMyCustomRequest;
import com.valvitec.consumer.searchshops.mycity.protocol.GetMyCustomRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;

/**
 * 地图拖动
 * 
 */
public class SelectMyLocOnMapActivity extends BaseActivity implements
		View.OnClickListener {

	MapView mapView;
	ImageView centerPin;
	TextView cityText;
	private Button locateButton;
	private Button commonButton;
	private Button homeButton, workButton;
	private RelativeLayout centerContainer;
	private RelativeLayout locationPanel;
	private RelativeLayout searchLayout;
	TextView addressText;
	private View coverView;

	LocationClient locationClient;
	BaiduMap baiduMap;
	MyLocationData locationData;
	GeoCoder geoCoder;

	double latitude, longitude;
	/**
	 * Sent back in the result Bundle by the confirm button; they start as empty strings.
	 */
	String cityName = "", poiName = "", direct = "", addr = "";

	/**
	 * 重新定位当前位置
	 */
	public void locate() {
		latitude = 0;

		// A running client is asked for an immediate fix; otherwise start() begins the five-minute
		// cycle configured in initView. The toast is shown in both cases.
		if (locationClient.isStarted()) {
			locationClient.requestLocation();
		} else {
			locationClient.start();
		}
		ToastHelper.showToast(SelectMyLocOnMapActivity.this, "定位中...",
				Toast.LENGTH_SHORT);
	}

	/**
	 * 隐藏遮罩并收起输入法
	 */
	public void hideKeyboard(Context context, IBinder token) {
		// The cover view is hidden together with the keyboard; tapping the cover is what calls
		// this method from onClick.
		coverView.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(token, 0);
	}

	/**
	 * REQUEST_CITY 0, REQUEST_SEARCH 1, REQUEST_SET_COMMON 5 and REQUEST_LOGIN 8 are activity
	 * request codes matched in onActivityResult. REQUEST_GET_MY_ADDR 6 is a network action id
	 * matched in onFinish and onRequestErr.
	 */
	private final int REQUEST_SET_COMMON = 5;
	private final int REQUEST_GET_MY_ADDR = 6;
	public final int REQUEST_LOGIN= 8;
	public final int REQUEST_CITY = 0;
	public final int REQUEST_SEARCH = 1;
	/**
	 * Home and work entries taken from the fetched list; they are null until a fetch finds them or
	 * a button creates a blank one.
	 */
	private AddressInfo homeAddress;
	private AddressInfo workAddress;

	// 反地理编码
	private void reverseGeocodeAt(double newLat, double newLng) {

		// Shared path for city results and saved home or work addresses: start the reverse lookup,
		// then animate the map to the same point.
		LatLng loc = new LatLng(newLat, newLng);
		// 重新获取地址
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(loc));
		moveMapTo(loc);
	}

	private void requestMyAddresses() {

		// Skipped silently without a network; homeAddress, workAddress and commonAddresses keep
		// whatever they held before.
		if (!NetworkUtils.isNetworkAvailable(SelectMyLocOnMapActivity.this)) {
			return;
		}

		// 获取我的常用地址
		GetMyCustomRequestBean bean = new GetMyCustomRequestBean();

		// The response arrives in onFinish under action REQUEST_GET_MY_ADDR.
		bean.userid = MapManager.getInstance().getUserId();
		new GetMyCustomRequest(ServiceManager.getInstance().getRequestQueue(),
				this, bean, "getInfo", REQUEST_GET_MY_ADDR).run();
	}

	private void moveMapTo(LatLng loc) {
		MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(loc);
		baiduMap.animateMapStatus(status);
	}

	public SelectLocLocationListener locListener = new SelectLocLocationListener(this);




	// 搜索回调类
	OnGetGeoCoderResultListener geoListener = new SelectLocGeoListener(this);


	/**
	 * Stores the new centre, shows the same in-progress text that locate() toasts, and hides the
	 * confirm option.
	 */
	public void onMapCenterChanged(LatLng poi) {
		this.latitude = poi.latitude;
		this.longitude = poi.longitude;
		addressText.setText("定位中...");
		addressText.setVisibility(View.VISIBLE);
		m_TitleOptionLayout.setVisibility(View.INVISIBLE);
	}

	BaiduMap.OnMapStatusChangeListener mapStatusListener = new SelectLocMapStatusListener(this);



	// 常用地址列表
	ArrayList<AddressInfo> commonAddresses = new ArrayList<AddressInfo>();

	@Override
	protected void initView() {
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		mapView = (MapView) findViewById(R.id.map_view);
		// 获取百度地图对象
		baiduMap = mapView.getMap();
		// 允许显示当前定位点
		baiduMap.setMyLocationEnabled(true);

		// 定位客户端
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开GPS
		// 得到百度经纬度坐标系
		option.setCoorType("bd09ll");

		// 定位间隔周期
		option.setScanSpan(5 * 60 * 1000);
		locationClient.setLocOption(option);

		// 创建搜索对象
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(geoListener);

		// 地图默认缩放级别
		MapStatusUpdate status = MapStatusUpdateFactory.zoomTo(18f);
		baiduMap.animateMapStatus(status);
		// 添加地图监听器
		baiduMap.setOnMapStatusChangeListener(mapStatusListener);
		addressText = (TextView) findViewById(R.id.address_text);
		locationPanel = (RelativeLayout) findViewById(R.id.location_panel);
		searchLayout = (RelativeLayout) findViewById(R.id.select_myloc_search_layout);
		centerContainer = (RelativeLayout) findViewById(R.id.select_myloc_center_container);
		centerPin = (ImageView) findViewById(R.id.select_myloc_center_pin);

		cityText = (TextView) findViewById(R.id.select_myloc_city_textView);
		locateButton = (Button) findViewById(R.id.lct_btn_locate);
		workButton = (Button) findViewById(R.id.lct_btn_work);
		homeButton = (Button) findViewById(R.id.lct_btn_home);
		commonButton = (Button) findViewById(R.id.lct_btn_common);

		coverView = findViewById(R.id.map_cover_view);

		m_TitleTxt.setText("换位置");
		m_TitleOptionBtn.setText("确定");
		m_TitleOptionLayout.setVisibility(View.GONE);
		String cityExtra = getIntent().getStringExtra("cityname");

		// A missing or empty "cityname" extra shows the city-selection prompt instead of a name.
		if (TextUtils.isEmpty(cityExtra)) {
			cityText.setText("城市选择");

		} else {
			cityText.setText(cityExtra);
		}

	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.act_selectmyloconmap_incl, container,
				false);
		return view;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 将大头针移到正中央
		int left = centerContainer.getWidth() / 2 - centerPin.getWidth() / 2;
		int top = centerContainer.getHeight() / 2 - centerPin.getHeight();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centerPin
				.getLayoutParams();
		params.setMargins(left, top, 0, 0);
		centerPin.setLayoutParams(params);
	}

	@Override
	protected void processLogic() {
		// 获取上次定位结果
		WzLoc loc = MapManager.getInstance().getLocationState().getLocation();

		// A cached fix from MapManager is shown at once without starting the location client,
		// which starts only when no fix is cached. The stored coordinates are strings, so
		// parseDouble throws if they are not numeric.
		if (loc != null) {
			latitude = Double.parseDouble(loc.getLat());
			longitude = Double.parseDouble(loc.getLon());
			LatLng gcj = new LatLng(latitude, longitude);

			// The accuracy value of 40 sets the radius drawn around the my-location marker.
			locationData = new MyLocationData.Builder().accuracy(40) // 精度半径大小
					.direction(1).latitude(gcj.latitude)
					.longitude(gcj.longitude).build();

			baiduMap.setMyLocationData(locationData);

			MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(gcj);
			baiduMap.animateMapStatus(status);

			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(gcj));
		} else {
			locationClient.start();
		}

		// The address list is fetched only once the user is logged in. Before that, the home,
		// work and common buttons request a login and refetch on REQUEST_LOGIN.
		if (MapManager.getInstance().isLoggedIn()) {
			requestMyAddresses();
		}
	}

	@Override
	protected void setOnClickListener() {
		// 按钮点击功能注册

		locationPanel.setOnClickListener(this);
		locateButton.setOnClickListener(this);
		m_TitleBackLayout.setOnClickListener(this);
		m_TitleOptionLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		cityText.setOnClickListener(this);
		coverView.setOnClickListener(this);
		workButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		commonButton.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

			case REQUEST_CITY:
				if (intent != null) {
					// Flag 0 means a city was picked, and its "lat" and "lon" strings replace the
					// point when present; with empty strings the current point is looked up again.
					// Any other flag relocates through locate().
					int lctFlag = intent.getIntExtra("flag", 0);// 0 表示城市
																// 1（定位）
					if (lctFlag == 0) {
						if (!TextUtils.isEmpty(intent.getStringExtra("lat"))) {
							latitude = Double.valueOf(intent
									.getStringExtra("lat"));
							longitude = Double.valueOf(intent
									.getStringExtra("lon"));
						}
						reverseGeocodeAt(latitude, longitude);
					} else {
						locate();
					}

				}
				break;
			// Search results arrive as doubles that default to 0, are reverse-geocoded, and the
			// map moves there.
			case REQUEST_SEARCH:
				if (intent != null) {
					latitude = intent.getDoubleExtra("lat", 0);
					longitude = intent.getDoubleExtra("lon", 0);
					LatLng loc = new LatLng(latitude, longitude);
					// 重新获取地址
					geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
							.location(loc));
					moveMapTo(loc);

				}
				break;

			// After a successful login, fetch the addresses that processLogic skipped.
			case REQUEST_LOGIN:
				requestMyAddresses();
				break;
			// Either ChangeLoactionActivity or SetCommonAddrActivity returned OK; refetching
			// replaces any blank home or work entry created before launching them.
			case REQUEST_SET_COMMON:
				// 相应 常用底质的设置
				requestMyAddresses();

				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_layout:
			MobclickAgent.onEvent(this, "switchAdr_back");
			finish();
			break;
		case R.id.title_option_layout:
			MobclickAgent.onEvent(this, "switchAdr_ensure");
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// String.valueOf turns the doubles into strings, so 39.915 becomes "39.915"; the
			// caller reads them from the "bundle" extra.
			bundle.putString("lat", String.valueOf(latitude));
			bundle.putString("lon", String.valueOf(longitude));
			bundle.putString("cityname", cityName);
			bundle.putString("poiname", poiName);
			bundle.putString("addr", addr);
			bundle.putString("direct", direct);
			intent.putExtra("bundle", bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;

		// 地址搜索
		case R.id.select_myloc_search_layout:
			MobclickAgent.onEvent(this, "switchAdr_searchSite");
			Intent searchInt = new Intent(SelectMyLocOnMapActivity.this,
					SearchNewLocActivity.class);
			searchInt.putExtra("city_name", cityText.getText().toString());
			startActivityForResult(searchInt, REQUEST_SEARCH);
			break;
		case R.id.map_cover_view:
			hideKeyboard(context, getCurrentFocus().getWindowToken());
			break;
		// 城市选择
		case R.id.select_myloc_city_textView:
			// 统计
			MobclickAgent.onEvent(this, "switchAdr_selectCity");

			// City selection opens only with a network; otherwise the tap does nothing.
			if (NetworkUtils.isNetworkAvailable(context)) {
				MapManager.getInstance().openCitySelection(
						SelectMyLocOnMapActivity.this, REQUEST_CITY, cityName);
			}

			break;
		case R.id.lct_btn_locate:

			locate();
			break;

		// 单位
		case R.id.lct_btn_work:

			// 为空时需要完善地址
			if (!MapManager.getInstance().isLoggedIn()) {
				// When not logged in, the login screen opens with REQUEST_LOGIN, whose OK result
				// triggers requestMyAddresses, and handling of this tap ends here.
				MapManager.getInstance().toLoginFromActivity(SelectMyLocOnMapActivity.this, 2, REQUEST_LOGIN);
				return;
			}

			// A work entry missing either coordinate counts as unset. A new AddressInfo with the
			// work keyword is then sent to ChangeLoactionActivity with fromFlag 1 so the user can
			// place it. Otherwise the saved coordinate strings are parsed with Double.valueOf,
			// which throws on non-numeric text, and the map moves there.
			if (workAddress == null || TextUtils.isEmpty(workAddress.lat)
					|| TextUtils.isEmpty(workAddress.lon)) {
				// 完善单位信息
				workAddress = new AddressInfo();
				workAddress.keyword = "单位";
				Intent uni = new Intent(SelectMyLocOnMapActivity.this,
						ChangeLoactionActivity.class);
				uni.putExtra("fromFlag", 1);
				uni.putExtra("cityname", cityName);
				uni.putExtra("addressinfo", workAddress);
				startActivityForResult(uni, REQUEST_SET_COMMON);
			} else {
				// 地址使用
				reverseGeocodeAt(Double.valueOf(workAddress.lat).doubleValue(),
						Double.valueOf(workAddress.lon).doubleValue());
			}
			break;

		// 家
		case R.id.lct_btn_home:

			// 为空时需要完善地址 (需要定位)
			if (!MapManager.getInstance().isLoggedIn()) {
				MapManager.getInstance().toLoginFromActivity(SelectMyLocOnMapActivity.this, 2, REQUEST_LOGIN);
				return;
			}

			// 地址未
			if (homeAddress == null || TextUtils.isEmpty(homeAddress.lat)
					|| TextUtils.isEmpty(homeAddress.lon)) {
				// 完善家的信息
				homeAddress = new AddressInfo();
				// Same flow as the work button, but with the home keyword and fromFlag 0, which
				// ChangeLoactionActivity treats as home.
				homeAddress.keyword = "家";
				Intent uni = new Intent(SelectMyLocOnMapActivity.this,
						ChangeLoactionActivity.class);
				uni.putExtra("fromFlag", 0);
				uni.putExtra("cityname", cityName);
				uni.putExtra("addressinfo", homeAddress);
				startActivityForResult(uni, REQUEST_SET_COMMON);
			} else {
				// 直接获取地址

				reverseGeocodeAt(Double.valueOf(homeAddress.lat).doubleValue(),
						Double.valueOf(homeAddress.lon).doubleValue());
			}
			break;
		// 最近地址
		case R.id.lct_btn_common:

			// 为空时需要完善地址
			if (!MapManager.getInstance().isLoggedIn()) {
				MapManager.getInstance().toLoginFromActivity(SelectMyLocOnMapActivity.this, 2, REQUEST_LOGIN);
				return;
			}

			Intent uni = new Intent(SelectMyLocOnMapActivity.this,
					SetCommonAddrActivity.class);
			uni.putExtra("cityname", cityName);
			// The whole fetched list, home and work included, is passed under "addresslist".
			uni.putExtra("addresslist", commonAddresses);
			startActivityForResult(uni, REQUEST_SET_COMMON);

			break;
		}
	}

	// 销毁资源
	@Override
	protected void onDestroy() {
		locationClient.stop();
		// geoCoder is always created in initView, so here it is destroyed without a null check.
		geoCoder.destroy();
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
		// 获取常用地址
		case REQUEST_GET_MY_ADDR:
			GetMyCustomR response = (GetMyCustomR) data;
			if (response != null && response.getMyaddress() != null) {
				// The list is replaced rather than appended, so repeated fetches do not duplicate
				// entries. The scan stops at the first null entry, and a later entry with the same
				// keyword overrides an earlier one: for [home A, work B, home C], homeAddress ends
				// as C. If a keyword is absent, the previous home or work value is kept.
				commonAddresses.clear();
				commonAddresses.addAll(response.getMyaddress());
				// 分离出家和单位
				for (int i = 0; i < commonAddresses.size(); i++) {
					AddressInfo info = commonAddresses.get(i);
					if (info == null) {
						break;
					}
					if ("家".equals(info.keyword)) {
						homeAddress = info;
					} else if ("单位".equals(info.keyword)) {
						workAddress = info;
					}
				}
			}
			break;
		}
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
		MobclickAgent.onPageEnd("换位置");
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onRequestErr(String operateId, int action, int errorcode,
			String error) {
		switch (action) {
			case REQUEST_GET_MY_ADDR:
				// Only the address fetch shows its error text; the base handler still runs for
				// every action.
				ToastHelper.showToast(SelectMyLocOnMapActivity.this, error,
						Toast.LENGTH_LONG);
				break;
			default:
				break;
		}
		return super.onRequestErr(operateId, action, errorcode, error);
	}

	@Override
	public void onResume() {
		mapView.onResume();
		super.onResume();
		// The page name matches the one ended in onPause, so analytics pairs each resume with the
		// following pause.
		MobclickAgent.onPageStart("换位置");
		MobclickAgent.onResume(this);
	}

}
