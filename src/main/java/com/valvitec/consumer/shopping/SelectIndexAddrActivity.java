/*
 * Lets the user pick a delivery location on a Baidu map, by dragging the map, searching, choosing
 * a city or tapping a saved receipt address, and returns it to the caller in a result bundle.
 * Device fixes from MyLocationListenner, search and city results from onActivityResult, and map
 * drags all end in a reverse-geocode request, and getGeoListener turns that answer into the shared
 * m_Lat, m_Lon, city, district, POI and address fields. sendAddressbyIntent copies those fields
 * into the result. The base class calls initView before processLogic, so the map, geocoder and
 * location client exist before any location is requested.
 */
package com.valvitec.consumer.shopping;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valvitec.log.Logger;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.shop.SignedRequest;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.consignee.BuyerInfoManager;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;
import com.valvitec.consumer.consignee.protocol.BuyerlistRequest;
import com.valvitec.consumer.consignee.protocol.BuyerlistRequestBean;
import com.valvitec.consumer.consignee.protocol.BuyerlistRequestR;
import com.valvitec.consumer.consignee.ui.AddNewBuyerInfoActivity;
import com.valvitec.consumer.map.MapManager;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.shopping.adapter.IndexBuyerAddrAdapter;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class SelectIndexAddrActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Built-in starting location, used by processLogic only when fromFlag is 0.
	 */
	private static final String DEFAULT_POINAME = "清华科技园";
	private static final double DEFAULT_LON = 116.33739962725610d;
	private static final double DEFAULT_LAT = 40.00040797245814;
	private static final String DEFAULT_ADDR = "北京市海淀区中关村东路1号院";
	private static final String DEFAULT_CITY = "北京市";
	private static final String DEFAULT_DIRECT="海淀区";
	private static final int REQUEST_INPUTADDR_ACTIVITY_CODE = 2;
	private static final int REQUEST_SELECTCITY_ACTIVITY_CODE = 3;
	private static final int REQUEST_GETBUYERLIST = 4;
	/**
	 * Read from the "fromflag" extra, defaulting to 1; 0 hides the back button, loads the built-in
	 * location and changes back-key handling.
	 */
	private int fromFlag;// 从首页跳转标志
	/**
	 * True between startLoadding and stopLoadding; the refresh button ignores taps while it is
	 * set.
	 */
	private boolean is_Location_Loadding;
	private Animation mAnimation;
	public MyLocationListenner m_MyListener = new MyLocationListenner();
	ImageView m_AddrIconIv;
	MapView m_AddrMap;
	private ImageView m_RefeshIv;
	TextView m_ShowAddrTv;
	TextView m_CityNameTv;
	private RelativeLayout m_EnsureRl;
	private RelativeLayout m_BackRl;

	private EditText m_InputEd;

	BaiduMap m_BaiduMap;
	MyLocationData m_LocData;

	String m_CurrentCity = "";
	String m_PoiName = "";
	String m_CurAddr = "";
	String m_Direct = "";
	double m_Lat;
	double m_Lon;
	private LocationClient m_LocClient;
	private ListView m_BuyerLv;
	private List<BuyerInfoBean> m_BuyerList;
	private IndexBuyerAddrAdapter m_BuyerAdapter;

	/**
	 * Set when a map move starts and cleared after a search result is applied; only while it is
	 * set may a reverse-geocode result replace m_PoiName with the first nearby POI name.
	 */
	boolean isDragMap;
	GeoCoder m_GeoSearch;
	OnGetGeoCoderResultListener getGeoListener = new OnGetGeoCoderResultListener() {
		public void onGetGeoCodeResult(GeoCodeResult result) {
		}

		// Receives every reverse-geocode answer. Success needs no error code, network access, at
		// least one POI and a non-null city; any other case calls loadLocationError and shows a
		// toast.
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			if (result != null
					&& result.error == SearchResult.ERRORNO.NO_ERROR) {
				if (!NetworkUtils.isNetworkAvailable(context)) {
					loadLocationError();
					return ;
				}
				
				
				// Lifts the centre pin by 10% of its own height over 1000 ms as feedback that a
				// point was resolved.
				AnimationSet animationSet = new AnimationSet(true);
				TranslateAnimation translateAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, -0.1f);
				translateAnimation.setDuration(1000);
				animationSet.addAnimation(translateAnimation);
				m_AddrIconIv.startAnimation(animationSet);

				List<PoiInfo> poiList = result.getPoiList();
				if (poiList != null && poiList.size() > 0) {

					String cityName = result.getAddressDetail().city;
					if (cityName != null) {
						m_CurrentCity = cityName;
						m_CityNameTv.setText(cityName);
						if (!TextUtils.isEmpty(result.getPoiList().get(0).name)
								&& isDragMap) {
							m_PoiName = result.getPoiList().get(0).name;

							m_ShowAddrTv.setText(m_PoiName);
						}
						// A zero latitude or longitude from the first POI is ignored, so the
						// previous coordinate stays.
						if (result.getPoiList().get(0).location.latitude != 0) {
							m_Lat = result.getPoiList().get(0).location.latitude;
						}
						if (result.getPoiList().get(0).location.longitude != 0) {
							m_Lon = result.getPoiList().get(0).location.longitude;
						}

						if (!TextUtils.isEmpty(result.getAddress())) {
							m_CurAddr = result.getAddress();

						}
                        
						
						
						// 区县 地址 或者城区
						if (!TextUtils.isEmpty(result.getAddressDetail().district)) {
							m_Direct = result.getAddressDetail().district;
						}

						// Enables the confirm button before the city check, so an unsupported city
						// only gets a toast here; the confirm click repeats the check and stops
						// there.
						loadLocationSucc();
						
						if(!MapManager.getInstance().isCityOpen(m_CurrentCity, m_Direct)){
							ToastHelper.showToast(SelectIndexAddrActivity.this, "抱歉，暂不支持你所选择的城市，敬请期待", Toast.LENGTH_SHORT);
						}
					} else {
						loadLocationError();
						ToastHelper.showToast(SelectIndexAddrActivity.this,
								"定位失败，请稍后再试", Toast.LENGTH_SHORT);

					}
				}else{
					loadLocationError();
					ToastHelper.showToast(SelectIndexAddrActivity.this,
							"无法定位，请稍后重试", Toast.LENGTH_SHORT);
				}
			}else{
				Logger.info("==>result.error"+(result == null ? null : result.error));
				loadLocationError();
				ToastHelper.showToast(SelectIndexAddrActivity.this,
						"无法定位，请稍后重试", Toast.LENGTH_SHORT);
			}
		}
	};
	OnMapStatusChangeListener statusChangeListener = new OnMapStatusChangeListener() {

		@Override
		public void onMapStatusChangeStart(MapStatus status) {

			// Marks the move as user-driven so the next geocode result may rename the place, and
			// shows the locating text until it arrives.
			isDragMap = true;
			m_ShowAddrTv.setText("定位中...");
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus status) {

			// Resolves the map centre once movement ends; the answer arrives in getGeoListener.
			m_GeoSearch.reverseGeoCode(new ReverseGeoCodeOption().location(status.target));

		}

		@Override
		public void onMapStatusChange(MapStatus status) {

		}
	};

	/**
	 * Requests the signed-in user's saved receipt addresses; the reply comes back through onFinish
	 * with REQUEST_GETBUYERLIST.
	 */
	private void getMyReceiptAddr() {
		ShoppingMgr sMgr = ShoppingMgr.getInstance();
		String userid = sMgr.getUserId();

		BuyerlistRequestBean bean = new BuyerlistRequestBean();

		// new String(userid) requires getUserId to return a non-null id.
		bean.userid = new String(userid);
		SignedRequest request = bean.fillter();
		// When fillter reports that no signing is needed, its body is shown to the user as a toast
		// and no request is sent.
		if (!request.needSign) {
			ToastHelper.showToast(this, request.body, Toast.LENGTH_SHORT);
		} else {
			BuyerlistRequest req = new BuyerlistRequest(this,
					ServiceManager.getInstance().getRequestQueue(), this, bean,
					"getbuyerlist", REQUEST_GETBUYERLIST);
			req.run();
		}

	}

	/**
	 * Sets every location field and both labels at once, then centres the map, which also starts a
	 * reverse geocode that may refine the coordinates and address.
	 */
	private void initLocationInfo(double lat, double lon, String currCity,
			String direct, String poiname, String addr) {
		m_Lat = lat;
		m_Lon = lon;
		
		m_CurAddr = addr;
		m_CurrentCity = currCity;
		m_Direct = direct;
		m_PoiName = poiname;
		m_CityNameTv.setText(m_CurrentCity);
		m_ShowAddrTv.setText(m_PoiName);
		showAddrInMap(new LatLng(m_Lat, m_Lon));
	}

	/**
	 * Disables confirm so a failed lookup cannot be returned, and stops the spinner only if one is
	 * running.
	 */
	final void loadLocationError() {
		m_ShowAddrTv.setText("位置信息获取失败...");
		m_EnsureRl.setEnabled(false);
		if (is_Location_Loadding) {
			stopLoadding();
			
		}
	}

	final void loadLocationSucc() {
		m_EnsureRl.setEnabled(true);
		stopLoadding();
	}

	/**
	 * Returns the current location as strings in a "bundle" extra with RESULT_OK and closes the
	 * screen; the map path passes an empty address id, a saved-address tap passes that address's
	 * id.
	 */
	final void sendAddressbyIntent(String buyerinfoid) {

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Coordinates travel as text, for example 40.000407 becomes "40.000407", so receivers must
		// parse them back.
		bundle.putString("lat", String.valueOf(m_Lat));
		bundle.putString("lon", String.valueOf(m_Lon));
		bundle.putString("cityname", m_CurrentCity);
		bundle.putString("poiname", m_PoiName);
		bundle.putString("addr", m_CurAddr);
		bundle.putString("direct", m_Direct);
		bundle.putString("addressid", buyerinfoid);
		Logger.info("bundle==>" + bundle);
		intent.putExtra("bundle", bundle);
		setResult(Activity.RESULT_OK, intent);

		finish();
	}

	/**
	 * Handles fixes from the location client: shows the fix on the map, centres it and asks the
	 * geocoder to resolve it.
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// m_AddrMap is null after onDestroy, so a late fix only reports an error instead of
			// touching the destroyed map.
			if (location == null || m_AddrMap == null) {
				loadLocationError();
				return;
			}
			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			
			m_LocData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(location.getDirection())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.latitude(ll.latitude).longitude(ll.longitude).build();
			m_BaiduMap.setMyLocationData(m_LocData);

			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			m_BaiduMap.animateMapStatus(u);
			m_GeoSearch
					.reverseGeoCode(new ReverseGeoCodeOption().location(ll));

		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	protected void initView() {
		// A missing extra yields 1, which takes the normal path with a back button.
		fromFlag = getIntent().getIntExtra("fromflag", 1);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		m_AddrMap = (MapView) getViewById(R.id.switch_lbs_mapv);
		m_AddrIconIv = (ImageView) getViewById(R.id.locate_pointer);
		m_ShowAddrTv = (TextView) getViewById(R.id.switch_lb_detail_tv);
		m_CityNameTv = (TextView) getViewById(R.id.titlebar_city_tv);
		m_RefeshIv = (ImageView) getViewById(R.id.switch_lb_refresh_iv);
		m_EnsureRl = (RelativeLayout) getViewById(R.id.switch_addr_ensure_tv);
		m_BackRl = (RelativeLayout) getViewById(R.id.switch_addr_back_iv);
		m_InputEd = (EditText) getViewById(R.id.input_addr_ed);
		m_BuyerLv = (ListView) getViewById(R.id.buyer_list_lv);
		// TYPE_NULL keeps the keyboard from opening, so a tap on the field only opens the search
		// screen via onClick.
		m_InputEd.setInputType(InputType.TYPE_NULL);

		// 开启定位图层
		m_BaiduMap = m_AddrMap.getMap();
		m_BaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		m_LocClient = new LocationClient(this);
		m_LocClient.registerLocationListener(m_MyListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Sets the client's repeat interval to 300000; the refresh button can still ask for a fix
		// at any time.
		option.setScanSpan(300000);
		m_LocClient.setLocOption(option);
		
		
		m_GeoSearch = GeoCoder.newInstance();
		
		m_GeoSearch.setOnGetGeoCodeResultListener(getGeoListener);

		m_BaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(18));

		// Clamps zoom between 5 and 21; the initial zoom of 18 lies inside this range.
		m_BaiduMap.setMaxAndMinZoomLevel(21.0f, 5.0f);

		m_BaiduMap.setOnMapStatusChangeListener(statusChangeListener);
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
		mAnimation.setInterpolator(this, android.R.anim.linear_interpolator);
		m_ShowAddrTv.setText("定位中...");
		
		// The adapter holds this same list object, so onFinish refills it in place and then
		// notifies the adapter.
		m_BuyerList = new ArrayList<BuyerInfoBean>();
		m_BuyerAdapter = new IndexBuyerAddrAdapter(m_BuyerList, this);
		m_BuyerLv.setAdapter(m_BuyerAdapter);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// A search result brings its own POI name.
			case REQUEST_INPUTADDR_ACTIVITY_CODE:
				if (data != null) {

					LatLng latlon = data.getParcelableExtra("latlon");
					m_PoiName = data.getStringExtra("poiname");
					if (latlon != null) {
						m_Lat = latlon.latitude;
						m_Lon = latlon.longitude;
						// The listener is detached around showAddrInMap and isDragMap is cleared,
						// so the geocode result that follows keeps the searched POI name instead
						// of replacing it with the first nearby POI.
						m_BaiduMap.setOnMapStatusChangeListener(null);
						isDragMap = false;
						m_ShowAddrTv.setText(m_PoiName);
						showAddrInMap(latlon);

						m_BaiduMap.setOnMapStatusChangeListener(statusChangeListener);
					}
				}
				break;
			case REQUEST_SELECTCITY_ACTIVITY_CODE:
				if (data != null) {
					// Only the lat extra is tested for emptiness; both values go through
					// Double.valueOf, which throws on text that is not a number.
					if (!TextUtils.isEmpty(data.getStringExtra("lat"))) {
						m_Lat = Double.valueOf(data.getStringExtra("lat"));
						m_Lon = Double.valueOf(data.getStringExtra("lon"));
						showAddrInMap(new LatLng(m_Lat, m_Lon));
					}
				}
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.switch_lb_refresh_iv:
			MobclickAgent.onEvent(SelectIndexAddrActivity.this, "refesh_mylocation");
			if (!is_Location_Loadding) {
				// Reuses a running client or starts it on the first tap; in both cases the fix
				// arrives in MyLocationListenner.
				if (m_LocClient.isStarted()) {
					m_LocClient.requestLocation();
				} else {
					m_LocClient.start();
				}

				startLoadding();
			}

			break;
		case R.id.switch_addr_ensure_tv:

			MobclickAgent.onEvent(SelectIndexAddrActivity.this, "switchAdr_ensure");
            // Blocks confirmation for an unsupported city or district; otherwise returns the map
            // location with an empty address id.
            if(!MapManager.getInstance().isCityOpen(m_CurrentCity, m_Direct)){
            	ToastHelper.showToast(SelectIndexAddrActivity.this, "抱歉，暂不支持你所选择的城市，敬请期待", Toast.LENGTH_SHORT);
            	return;
			}
			sendAddressbyIntent("");
			break;
		case R.id.input_addr_ed:
			MobclickAgent.onEvent(SelectIndexAddrActivity.this, "switchAdr_searchSite");
            intent = new Intent(this,InputIndexAddrActivity.class);   
            intent.putExtra("currcity", m_CurrentCity);
            startActivityForResult(intent, REQUEST_INPUTADDR_ACTIVITY_CODE);
			break;

		case R.id.titlebar_city_tv:
			MobclickAgent.onEvent(SelectIndexAddrActivity.this, "switchAdr_selectCity");
			MapManager.getInstance().openCitySelection(this,REQUEST_SELECTCITY_ACTIVITY_CODE,m_CurrentCity);
			break;

		case R.id.switch_addr_back_iv:
			// Back returns RESULT_OK with no data, so callers cannot tell it from a chosen
			// location by result code alone.
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	

	private void startLoadding() {
		is_Location_Loadding = true;
		m_RefeshIv.startAnimation(mAnimation);
		m_ShowAddrTv.setText("定位中...");
	}

	private void stopLoadding() {
		is_Location_Loadding = false;
		m_RefeshIv.clearAnimation();
		m_RefeshIv.setVisibility(View.VISIBLE);
	}

	/**
	 * Places the pin so its bottom edge sits on the map centre, the point that
	 * onMapStatusChangeFinish geocodes. With a 1080x1200 map and a 60x80 icon, offsetX = 540 - 30
	 * = 510 and offsetY = 600 - 80 = 520. Both views must already be measured, which is why it
	 * runs on window focus changes.
	 */
	private void setAddrIconCenter() {
		m_AddrIconIv.setVisibility(View.VISIBLE);
		int offsetX = m_AddrMap.getWidth() / 2 - m_AddrIconIv.getWidth() / 2;
		int offsetY = m_AddrMap.getHeight() / 2 - m_AddrIconIv.getHeight();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) m_AddrIconIv
				.getLayoutParams();
		params.setMargins(offsetX, offsetY, 0, 0);
		m_AddrIconIv.setLayoutParams(params);
	}

	@Override
	protected void processLogic() {
		// From the home screen, start at the built-in location with no way back; otherwise reuse
		// the last stored location and locate the device only when none is stored.
		if (fromFlag == 0) {
			
			initLocationInfo(DEFAULT_LAT, DEFAULT_LON, DEFAULT_CITY,DEFAULT_DIRECT,
					DEFAULT_POINAME, DEFAULT_ADDR);
			m_BackRl.setVisibility(View.INVISIBLE);

		} else {
			m_BackRl.setVisibility(View.VISIBLE);
			MapManager mManager = MapManager.getInstance();
			WzLoc loc = mManager.getLocationState().getLocation();
			if (loc!=null) {
				// The stored coordinates are strings; Double.parseDouble throws on a null or
				// non-numeric value.
				double lat = Double.parseDouble(loc.getLat());
				double lon = Double.parseDouble(loc.getLon());
				String currCity = loc.getCity_name();
				String direct = loc.getDistrict();
				String poiname = loc.getPoi_name();
				String address = loc.getAddr();
				initLocationInfo(lat, lon, currCity, direct, poiname, address);
			} else {
				m_LocClient.start();

			}
		}
		// 已登录时列出收货地址
		if (ShoppingMgr.getInstance().isLogin()) {
			getMyReceiptAddr();
		}
	}

	@Override
	public void onFinish(String tag, int requestCode, Object data) {
		super.onFinish(tag, requestCode, data);
		if (requestCode == REQUEST_GETBUYERLIST) {
			// A null address list from the reply leaves the on-screen list empty rather than
			// keeping stale entries.
			List<BuyerInfoBean> list = ((BuyerlistRequestR) data).getBmsaddresslist();
			m_BuyerList.clear();
			if (list != null) {
				m_BuyerList.addAll(list);
			}
			m_BuyerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows a fixed 40 accuracy, 1 direction marker at the point, moves the map there and reverse
	 * geocodes it, so each caller ends up in getGeoListener.
	 */
	private void showAddrInMap(LatLng latlon) {
		m_LocData = new MyLocationData.Builder().accuracy(40).direction(1)
				.latitude(latlon.latitude).longitude(latlon.longitude).build();
		m_BaiduMap.setMyLocationData(m_LocData);

		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latlon);
		m_BaiduMap.animateMapStatus(u);
		m_GeoSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latlon));
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Sets a translucent window format before the layout containing the map is inflated.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		return View.inflate(this, R.layout.select_location, null);
	}

	@Override
	protected void setOnClickListener() {
		m_RefeshIv.setOnClickListener(this);
		m_EnsureRl.setOnClickListener(this);
		m_InputEd.setOnClickListener(this);
		m_CityNameTv.setOnClickListener(this);
		m_BackRl.setOnClickListener(this);
		m_BuyerLv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				BuyerInfoBean orderbean = (BuyerInfoBean) parent.getItemAtPosition(position);
				// Only an address with both coordinates can be returned directly; an address
				// without them opens the edit screen in mode 2 so it can be located first.
				if(orderbean!=null && (!TextUtils.isEmpty(orderbean.getLon()))&&(!TextUtils.isEmpty(orderbean.getLat()))){
				    m_Lat = Double.parseDouble(orderbean.getLat());
				    m_Lon = Double.parseDouble(orderbean.getLon());
				    
					m_Direct = orderbean.getCounty();
				    m_PoiName = orderbean.getAddress();
				    m_CurrentCity = orderbean.getCity();
				    // Builds the full address by plain concatenation of province, city, county,
				    // address and room number, with no separators.
				    m_CurAddr = orderbean.getProvince()+orderbean.getCity()+orderbean.getCounty()+orderbean.getAddress()+orderbean.getRoom_num();
				    if(!MapManager.getInstance().isCityOpen(m_CurrentCity, m_Direct)){
	                	ToastHelper.showToast(SelectIndexAddrActivity.this, "暂不支持你所选的城市，敬请期待", Toast.LENGTH_SHORT);
	                	return;
				    }
				    
				    sendAddressbyIntent(orderbean.getId());
				}else{//地址未定位,需要定位地址
					Intent intent = new Intent(view.getContext(),AddNewBuyerInfoActivity.class);   
		            intent.putExtra("fromflag", 2);
		            intent.putExtra("buyerinfo",orderbean);
		            startActivity(intent);
				}
				
			}
		});
		
	}

	@Override
	protected void onResume() {
		m_AddrMap.onResume();
		super.onResume();

		MobclickAgent.onPageStart("换位置");
		MobclickAgent.onResume(this);
		// Another screen leaves a source code in BuyerInfoManager; 5, 7 and 11 close this screen
		// at once with RESULT_OK.
		int pageSource = BuyerInfoManager.getInstance().getSource();
		Logger.info("nCurPageRunMode==>"+pageSource);
		switch (pageSource) {
		case 5:
		case 7:
		case 11:
			setResult(RESULT_OK);
			finish();
			break;
       case 13: //删除地址
			// After an address is deleted, a list of one or fewer entries clears the current buyer
			// info. Otherwise the first entry becomes current, or the second if the first is the
			// current one; with entries A and B and current A, B is chosen.
			if(m_BuyerList.size()<=1){
	            	BuyerInfoManager.getInstance().clearBuyerInfo();
			}else{
				
				ShoppingMgr sMgr = ShoppingMgr.getInstance();

				String userid = sMgr.getUserId();
				String curid = BuyerInfoManager.getInstance().getBuyerInfo(userid).getId();
				BuyerInfoBean info = m_BuyerList.get(0);
				if(info.getId().equals(curid)){
					info = m_BuyerList.get(1);
				}
				BuyerInfoManager.getInstance().updateBuyerInfo(info);
			}
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
		// Resets the source after every resume, so each code is acted on only once.
		BuyerInfoManager.getInstance().setSource(0);
		
        
	}

	@Override
	protected void onPause() {
		m_AddrMap.onPause();
		super.onPause();
		MobclickAgent.onPageEnd("换位置");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Stops locating and frees the geocoder before the map is destroyed; nulling m_AddrMap
		// makes later fixes end in loadLocationError.
		m_LocClient.stop();
		m_GeoSearch.destroy();
		m_BaiduMap.setMyLocationEnabled(false);
		m_AddrMap.onDestroy();
		m_AddrMap = null;
		super.onDestroy();
	}

	@Override
	public boolean onRequestErr(String serviceCode, int seq, int code,
			String message) {
		// Re-centres the pin after any request error before the base class handles it.
		setAddrIconCenter();
		return super.onRequestErr(serviceCode, seq, code, message);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		setAddrIconCenter();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// From the home screen the key is reported as unhandled and super is not called, so the
		// base onKeyDown handling is skipped.
		if (fromFlag == 0) {
			return false;
		} else {
			if ((keyCode == KeyEvent.KEYCODE_BACK)
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				// Back closes the screen with RESULT_OK and no data, the same result as the back
				// button.
				setResult(RESULT_OK);
				finish();
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}

	}

}
