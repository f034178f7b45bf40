/*
 * Lets the user choose a location on a Baidu map and returns it to the calling activity. A
 * LocationClient fixes the device position and centres the map. Dragging the map records the
 * centre in lat/lon, and the end of each drag starts a reverse geocode. That geocode fills the
 * city, address and district fields and shows the confirm button only when CityUtils reports the
 * city as open. A search mode queries SuggestionSearch as the user types, and picking a result
 * moves the map. The confirm button sends the coordinates and names back through setResult.
 */
package com.valvitec.consumer.ui.selectcity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.map.ui.SearchMapAdapter;
import com.valvitec.consumer.map.bean.SearchMapBean;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.CityUtils;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 全国选择地址页面
 */
@SuppressLint("HandlerLeak")
public class AllMapActivity extends Activity implements OnClickListener {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Marker data last pushed to the map; rebuilt by both reLocation and the location listener.
	 */
	private MyLocationData locData;
	LocationClient mLocClient;
	/**
	 * Registered with mLocClient in onCreate; receives every periodic location fix.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	TextView tvShowAddr;
	private RelativeLayout rlTitle;
	private Button btn_resetLoc;
	private Button btnBack;
	Button btnOption;
	private TextView tvTitle;
	private RelativeLayout rlTopSearch;
	private RelativeLayout rlSearch;
	private RelativeLayout rlMap;
	private ImageView ivCenter;
	private TextView tvCity;
	private View view;
	private String strCityname;
	private LinearLayout rlBmSearch;
	private EditText etSearch;
	private TextView tvCancel;
	private ListView mlistView;
	private SearchMapAdapter adapter;
	/**
	 * Together with lat, the coordinate returned on confirm: the last map centre, picked
	 * suggestion, device fix or coordinates from the city picker.
	 */
	private double lon;
	/**
	 * A value of 0 means no position has been taken yet; onReceiveLocation copies a fix into
	 * lat/lon only in that case, and requestLocClick resets it to 0 to force that.
	 */
	private double lat;
	private LinearLayout llAddress;
	public MyApplication app;
	/**
	 * Set only by a successful reverse geocode, so it stays null until one arrives; returned as
	 * "addr" on confirm.
	 */
	private String strCurAddr;
	private String strDirect;
	private GeoCoder mSearch;
	/**
	 * At most one pending keyboard-show task; openKeyboard cancels the previous timer before
	 * replacing it, and onDestroy cancels it too.
	 */
	private Timer keyboardTimer;
	Handler mHandler = new Handler() {
	};
	/**
	 * Shared with the adapter and read by position in the list click handler, so it must hold
	 * exactly the rows the adapter shows.
	 */
	private List<SearchMapBean> list = new ArrayList<SearchMapBean>();
	/**
	 * While dragging, only the local coordinates change; the network reverse geocode runs once,
	 * when the gesture finishes.
	 */
	BaiduMap.OnMapStatusChangeListener statusChangeListener = new BaiduMap.OnMapStatusChangeListener() {

		@Override
		public void onMapStatusChangeStart(MapStatus arg0) {

		}

		@Override
		public void onMapStatusChange(MapStatus mapStatus) {
			// Hides the confirm button during the drag, so an unresolved point can't be confirmed.
			getPosition(mapStatus.target);
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus mapStatus) {
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
		}
	};
	private SuggestionSearch mSuggestionSearch;
	OnGetSuggestionResultListener suggestionResultListener = new OnGetSuggestionResultListener() {

		@Override
		public void onGetSuggestionResult(SuggestionResult res) {
			// On no suggestions, the list is emptied and hidden and a toast tells the user nothing
			// was found.
			if (res == null || res.getAllSuggestions() == null || res.getAllSuggestions().size() == 0) {
				Toast.makeText(AllMapActivity.this, "未找到结果", Toast.LENGTH_LONG).show();
				list.clear();
				adapter.notifyDataSetChanged();
				mlistView.setVisibility(View.GONE);
				return;
			}
			mlistView.setVisibility(View.VISIBLE);
			list.clear();
			for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
				// Suggestions with an empty uid are dropped, so list positions count only the kept
				// entries.
				if (!TextUtils.isEmpty(info.uid)) {
					SearchMapBean bean = new SearchMapBean();
					bean.setUid(info.uid);
					bean.setCity(info.city);
					bean.setLat(info.pt.latitude);
					bean.setLon(info.pt.longitude);
					bean.setName(info.key);
					// Joins the three parts with no separator, e.g. city "A", district "B", key
					// "C" gives "ABC".
					bean.setAddress(info.city + info.district + info.key);
					list.add(bean);
				}
				adapter.setResults(list);
			}

		}

	};

	// 点击重新请求定位
	public void requestLocClick() {
		// Resetting lat makes the next fix count as the first one, so its coordinates replace the
		// current selection.
		lat = 0;
		mLocClient.requestLocation();
		Toast.makeText(this, "定位中...", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Horizontal margin centres the pin image; the vertical margin subtracts the full icon
		// height, so its bottom edge sits at the map centre. For example, a 600x800 map with a
		// 40x60 icon gives margins 280 and 340, so the bottom lands at 400.
		int width = rlMap.getWidth() / 2 - ivCenter.getWidth() / 2;
		int height = rlMap.getHeight() / 2 - ivCenter.getHeight();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivCenter.getLayoutParams();
		params.setMargins(width, height, 0, 0);
		ivCenter.setLayoutParams(params);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_allmap);
		// Views and the adapter must exist before the listeners below refer to them.
		initView();

		// 地图初始化
		app = MyApplication.getInstance();

		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		// GPS is on, coordinates are bd09ll to match the Baidu map, and fixes repeat every 300000
		// ms (5 minutes); each fix recentres the map through myListener.
		LocationClientOption option = new LocationClientOption();

		// 设置返回GPS位置
		option.setOpenGps(true);

		// 设置坐标类型
		option.setCoorType("bd09ll");

		// 设置发起请求间隔5分钟
		option.setScanSpan(5 * 60 * 1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		// 设置缩放级别
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(18.0f));
		mBaiduMap.setOnMapStatusChangeListener(statusChangeListener);
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(getGeoListener);
		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(suggestionResultListener);

		// Each keystroke sends a suggestion request limited to the city shown in tvCity, which
		// follows the last geocoded city; empty text just clears the list.
		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() <= 0) {
					list.clear();
					adapter.notifyDataSetChanged();
				} else {
					String city = tvCity.getText().toString();
					mSuggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(s.toString()).city(city));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mlistView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SearchMapBean bean = list.get(position);
				// A latitude of 0 is treated as a suggestion with no coordinate and ignored.
				if (bean != null && bean.getLat() != 0) {
					lat = bean.getLat();
					lon = bean.getLon();
					LatLng p = new LatLng(lat, lon);
					// The geocode fills in the address texts, reLocation moves the map and marker,
					// and cancelSearch returns to the map layout.
					mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(p));
					reLocation(p);
					cancelSearch();
				}
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * Unlike the location listener, it uses a fixed accuracy of 40 and direction of 2 rather than
	 * device readings.
	 */
	private void reLocation(LatLng latLng) {
		locData = new MyLocationData.Builder().accuracy(40).direction(2).latitude(latLng.latitude)
				.longitude(latLng.longitude).build();
		mBaiduMap.setMyLocationData(locData);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
		mBaiduMap.animateMapStatus(u);
	}

	private void initView() {
		tvShowAddr = (TextView) findViewById(R.id.tv_showAddr);
		rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnOption = (Button) findViewById(R.id.btn_option);
		rlTopSearch = (RelativeLayout) findViewById(R.id.rl_top_search);
		rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
		rlMap = (RelativeLayout) findViewById(R.id.rl_map);
		ivCenter = (ImageView) findViewById(R.id.iv_center);
		tvCity = (TextView) findViewById(R.id.tv_city);
		rlBmSearch = (LinearLayout) findViewById(R.id.rl_bm_search);
		etSearch = (EditText) findViewById(R.id.et_search);
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		btn_resetLoc = (Button) findViewById(R.id.btn_map_resetLoc);
		view = findViewById(R.id.view);
		// The overlay is shown at 40% opacity by openKeyboard and hidden by closeKeyboard; tapping
		// it closes the keyboard.
		view.setAlpha((float) 0.4);
		mlistView = (ListView) findViewById(R.id.listview);
		// Confirm stays hidden until a reverse geocode reports an open city.
		btnOption.setVisibility(View.INVISIBLE);
		tvTitle.setText("换位置");
		btnOption.setText("确定");
		// Seeds the city used by suggestion searches from the application's stored "cityname"
		// value.
		tvCity.setText(MyApplication.getInstance().getStrValue("cityname") + "");
		adapter = new SearchMapAdapter(this, list);
		mlistView.setAdapter(adapter);
		llAddress = (LinearLayout) findViewById(R.id.ll_address);
		findViewById(R.id.rl_title).setOnClickListener(this);
		rlBmSearch.setOnClickListener(this);
		rlTopSearch.setOnClickListener(this);
		btn_resetLoc.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnOption.setOnClickListener(this);
		rlSearch.setOnClickListener(this);
		tvCity.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		view.setOnClickListener(this);
		etSearch.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		// MapView lifecycle is forwarded. The page start and end calls use the same page name, so
		// analytics pairs them.
		mMapView.onPause();
		super.onPause();
		MobclickAgent.onPageEnd("换位置");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
		MobclickAgent.onPageStart("换位置");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Releases the location client, both searches and the keyboard timer; nulling mMapView
		// makes late location callbacks return early.
		mLocClient.stop();
		mSearch.destroy();
		mSuggestionSearch.destroy();
		if (keyboardTimer != null) {
			keyboardTimer.cancel();
		}
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	/**
	 * Records the point under the map centre as the pending selection while its address is still
	 * unknown.
	 */
	public void getPosition(LatLng ll) {
		lat = ll.latitude;
		lon = ll.longitude;
		tvShowAddr.setText("定位中...");
		tvShowAddr.setVisibility(View.VISIBLE);
		btnOption.setVisibility(View.INVISIBLE);
	}

	OnGetGeoCoderResultListener getGeoListener = new OnGetGeoCoderResultListener() {

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			// On null or failed results nothing is updated, so the "locating" text and hidden
			// button remain.
			if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {

				// Without a network the address is not updated and tanchukuang shows the
				// no-network dialog instead.
				if (!isHasNet()) {
					tanchukuang();
				} else {
					// Moves the pin up by a tenth of its own height over 1000 ms when a new
					// address arrives.
					AnimationSet set = new AnimationSet(true);
					TranslateAnimation mTransAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, -0.1f);
					mTransAnim.setDuration(1000);
					set.addAnimation(mTransAnim);
					ivCenter.startAnimation(set);
					// These three values are returned on confirm; strCityname is also passed to
					// the city picker.
					strCityname = new String(result.getAddressDetail().city);
					strCurAddr = new String(result.getAddress());
					strDirect = new String(result.getAddressDetail().district);
					tvCity.setText(result.getAddressDetail().city);
					// For a city or district that isn't open, the button stays hidden from
					// getPosition and a notice is shown in its place.
					if (!CityUtils.checkCityIsOpen(AllMapActivity.this, strCityname, strDirect)) {
						tvShowAddr.setText(result.getAddressDetail().city + "暂未开通，敬请期待...");
					} else {
						btnOption.setVisibility(View.VISIBLE);
						tvShowAddr.setText(result.getAddress());
					}
					tvShowAddr.setVisibility(View.VISIBLE);
				}

			}
		}

		@Override
		public void onGetGeoCodeResult(GeoCodeResult arg0) {

		}
	};

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// Coordinates come back as bd09ll, the type set in onCreate.
			LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
			locData = new MyLocationData.Builder().accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(location.getDirection()).latitude(latLng.latitude).longitude(latLng.longitude).build();
			mBaiduMap.setMyLocationData(locData);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
			mBaiduMap.animateMapStatus(u);
			// Every fix, including periodic ones, recentres the map and starts a new reverse
			// geocode.
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
			// Only the first fix after start or requestLocClick becomes the selection; the address
			// text is reset and hidden until the geocode shows it.
			if (lat == 0.0) {
				lat = location.getLatitude();
				lon = location.getLongitude();
				tvShowAddr.setText("定位中...");
				tvShowAddr.setVisibility(View.GONE);
				btnOption.setVisibility(View.INVISIBLE);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	public boolean isHasNet() {
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			return false;
		} else {
			return true;
		}
	}

	StyledDialogBuilder builder = null;

	public void tanchukuang() {
		// Settings opens system settings with request code 2; onActivityResult handles only code
		// 3, so that return is ignored.
		builder = new StyledDialogBuilder(this).build();
		builder.setTitle("");
		builder.setMessage(getResources().getString(R.string.shebeinonet));
		builder.setPositiveButton("设置", new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				startActivityForResult(intent, 2);
			}
		});
		builder.setNegativeButton("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		builder.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_map_resetLoc:
			requestLocClick();
			break;
		case R.id.tv_city:
			if (CheckWebConnection.getInstance(this).checkConnection()) {
				// Opens the city picker with request code 3 only when online; its answer arrives
				// in onActivityResult.
				UIHelper.showCitySelectionActivity(this, 3, strCityname);
			}
			break;
		case R.id.tv_cancel:
			cancelSearch();
			break;
		case R.id.view:
			closeKeyboard(this, getCurrentFocus().getWindowToken());
			break;
		case R.id.et_search:
		// Tapping either the field or the search bar switches to search mode.
		case R.id.rl_search:
			querSearch();
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_option:
			// Coordinates go back as strings with the geocoded names under "bundle"; the names are
			// null if no geocode has succeeded.
			Intent it = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("lat", String.valueOf(lat));
			bundle.putString("lon", String.valueOf(lon));
			bundle.putString("cityname", strCityname);
			bundle.putString("addr", strCurAddr);
			bundle.putString("direct", strDirect);
			it.putExtra("bundle", bundle);
			setResult(RESULT_OK, it);
			finish();
			break;
		}
	}

	/**
	 * Clearing the text fires the text watcher with empty input, which also empties the suggestion
	 * list.
	 */
	private void cancelSearch() {
		llAddress.setVisibility(View.VISIBLE);
		rlBmSearch.setVisibility(View.GONE);
		rlTitle.setVisibility(View.VISIBLE);
		rlTopSearch.setVisibility(View.VISIBLE);
		mlistView.setVisibility(View.GONE);
		etSearch.setText("");
		closeKeyboard(this, etSearch.getWindowToken());
	}

	/**
	 * Reverse of cancelSearch: hides the title and address panels, shows the search bar and list,
	 * and raises the keyboard.
	 */
	private void querSearch() {
		rlTitle.setVisibility(View.GONE);
		llAddress.setVisibility(View.GONE);
		rlTopSearch.setVisibility(View.GONE);
		rlBmSearch.setVisibility(View.VISIBLE);
		mlistView.setVisibility(View.VISIBLE);
		openKeyboard(this, etSearch);
	}

	/**
	 * Focus is requested first, then the input method is asked to show 200 ms later from the timer
	 * thread.
	 */
	public void openKeyboard(final Context context, final EditText editText) {
		view.setVisibility(View.VISIBLE);
		editText.requestFocus();
		if (keyboardTimer != null) {
			keyboardTimer.cancel();
		}
		keyboardTimer = new Timer();
		keyboardTimer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editText, 0);
			}
		}, 200);
	}

	/**
	 * The token identifies the window whose keyboard is hidden; the dimming overlay is hidden as
	 * well.
	 */
	public void closeKeyboard(final Context context, IBinder token) {
		view.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(token, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the city picker's result (code 3) is handled: flag 0 means use its coordinates, and
		// any other flag restarts device location.
		if (resultCode == RESULT_OK && requestCode == 3) {
			if (data != null) {
				int flag = data.getIntExtra("flag", 0);
				if (flag == 0) {
					// When no latitude comes back, the current lat/lon are kept and the map is
					// refreshed at that same point.
					if (!TextUtils.isEmpty(data.getStringExtra("lat"))) {
						lat = Double.valueOf(data.getStringExtra("lat"));
						lon = Double.valueOf(data.getStringExtra("lon"));
					}
					refreshLocation(lat, lon);
				} else {
					// 点击重新请求定位
					requestLocClick();
				}
			}
		}
	}

	/**
	 * Same as picking a suggestion: resolve the address, then move the marker and map.
	 */
	private void refreshLocation(double lat, double lon) {
		LatLng ll = new LatLng(lat, lon);
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
		reLocation(ll);
	}
}
