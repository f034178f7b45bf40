/*
 * Shows a shop on a map relative to the user. initView reads the shop's coordinates, name and auth
 * flag from the intent. It then sets up the map at zoom 18 and starts a LocationClient whose fixes
 * go to MapLocationListener. drawShopOverlay draws a line from myLatLng to the shop, adds a marker
 * and an info window with the distance, and starts a reverse geocode of the shop whose reply sets
 * endName through ShopPositionHandler. startNavigation passes both points and names to
 * BaiduMapNavigation and falls back to an install dialog.
 */
package com.valvitec.consumer.map.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.valvitec.location.baidu.BaiduLocator;
import com.valvitec.common.geo.GeoUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ShopPositionMapActivity extends BaseActivity {
	Context context;
	private LocationClient locationClient;
	private double shopLat, shopLon;
	private String shopName;
	private boolean authorized;
	private Button navButton;
	MapView mapView;
	BaiduMap baiduMap;
	/**
	 * Zoom 18 is applied once in initView.
	 */
	private final int zoomLevel = 18;
	private BaiduLocator locationUploader;
	/**
	 * endName is set by ShopPositionHandler from the shop's reverse geocode. It stays null until
	 * that reply arrives.
	 */
	String startName, endName;
	/**
	 * drawShopOverlay reads this directly, so it must be set before that method is called.
	 */
	LatLng myLatLng = null;
	private MapLocationListener locationListener = new MapLocationListener(this);
	boolean isMyLocationShown = Boolean.FALSE;
	boolean isCompassEnabled = Boolean.TRUE;
	boolean isTrafficShown = Boolean.FALSE;
	boolean isZoomControlShown = Boolean.TRUE;
	/**
	 * Created on the UI thread during construction, so BaiduLocator's replies are handled there.
	 */
	private Handler handler = new ShopPositionHandler(this);

	@Override
	protected void initView() {
		// 39 and 116 are used when the intent lacks lat or lon.
		shopLat = getIntent().getDoubleExtra("lat", 39);
		shopLon = getIntent().getDoubleExtra("lon", 116);
		shopName = getIntent().getStringExtra("shopname");
		authorized = getIntent().getBooleanExtra("auth", false);

		navButton = (Button) this.findViewById(R.id.button_shop_position_nav);

		mapView = (MapView) this.findViewById(R.id.map_shop_position_map);

		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(zoomLevel));

		// 定位初始化
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// bd09ll asks for coordinates in the map's own lat/lon system, so fixes line up with the
		// map.
		option.setCoorType("bd09ll"); // 设置坐标类型
		// The client asks for a new fix about every 5000 ms until onDestroy stops it.
		option.setScanSpan(5000);
		option.setAddrType("all");
		locationClient.setLocOption(option);
		locationClient.start();

		locationUploader = new BaiduLocator(this, handler);
	}

	public void drawShopOverlay() {
		LatLng src = new LatLng(myLatLng.latitude, myLatLng.longitude);
		LatLng dest = new LatLng(shopLat, shopLon);

		// The reply comes back asynchronously through the handler, so endName may still be null if
		// navigation starts right away.
		locationUploader.reverseGeocode(shopLat, shopLon);

		// The distance from the user to the shop is turned into display text by
		// GeoUtils.formatDistance for the info window.
		double dist = GeoUtils.distance(myLatLng.latitude, myLatLng.longitude, shopLat, shopLon);

		String distStr = GeoUtils.formatDistance(dist);

		// 当前位置到商户的连线
		List<LatLng> latLngList = new ArrayList<LatLng>(2);
		latLngList.add(src);
		latLngList.add(dest);
		// The colour is ARGB, with alpha 0xaa (170 of 255, about two thirds opaque) over pure red.
		int fillColor = 0xaaff0000;
		int lineWidth = 5;
		OverlayOptions overlayOptions = new PolylineOptions().width(lineWidth).color(fillColor).points(latLngList);
		baiduMap.addOverlay(overlayOptions);

		BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.center_label);

		LatLng latLng = new LatLng(shopLat, shopLon);

		// zIndex 10 sets the marker's draw order among the overlays, and draggable false keeps it
		// fixed at the shop.
		OverlayOptions markerOptions = new MarkerOptions().position(latLng).icon(descriptor).zIndex(10)
				.draggable(Boolean.FALSE);

		baiduMap.addOverlay(markerOptions);

		mapView.refreshDrawableState();

		View view = LayoutInflater.from(this).inflate(R.layout.view_map_info_window, null);

		TextView shopNameText = (TextView) view.findViewById(R.id.textview_map_info_shop_name);
		TextView distanceText = (TextView) view.findViewById(R.id.textview_map_info_distance);
		shopNameText.setText(shopName);
		distanceText.setText(distStr);

		// The original-price view is shown only when the auth extra was true, while the window's
		// nav button is always made visible.
		view.findViewById(R.id.textview_map_info_original_price).setVisibility(authorized ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.button_nav).setVisibility(View.VISIBLE);
		
		final LatLng fsrc = src;
		final LatLng fdest = dest;
		// The inflated view is turned into a bitmap, so later changes to it do not affect the
		// shown window.
		BitmapDescriptor infoDescriptor = BitmapDescriptorFactory.fromView(view);
		InfoWindow.OnInfoWindowClickListener listener = new NavigateInfoWindowListener(this, fsrc, fdest);
		// The negative offset lifts the window by its own height, so it sits above the shop point
		// rather than on top of it.
		int yOffset = -getResources().getDimensionPixelSize(R.dimen.map_shop_nav_info_wnd_height);
		InfoWindow infoWindow = new InfoWindow(infoDescriptor, latLng, yOffset, listener);
		baiduMap.showInfoWindow(infoWindow);
	}

	public void startNavigation(LatLng src, LatLng dest) {
		// The names label both ends of the route. startName is not set by the code shown, while
		// endName comes from the shop geocode.
		NaviParaOption para = new NaviParaOption().startPoint(src).endPoint(dest).startName(startName).endName(endName);
		try {
			BaiduMapNavigation.openBaiduMapNavi(para, this);
		} catch (BaiduMapAppNotSupportNaviException e) {
			e.printStackTrace();
			showMapAppMissingDialog();
		}
	}

	public void showMapAppMissingDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new OpenMapAppDialogListener(this));
		builder.setNegativeButton("取消", new CancelDialogListener(this));
		builder.create().show();
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 view = inflater.inflate(R.layout.activity_shop_position_map, container, false);
			return view;

	}

	@Override
	protected void onDestroy() {
		// Location updates stop first. mapView is then destroyed and set to null, which is what
		// the map listeners check.
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The map view's lifecycle is kept in step with the activity's, and analytics page
		// tracking for the 商户位置 page is ended here and restarted in onResume.
		mapView.onPause();
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("商户位置");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		mapView.onResume();
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("商户位置");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void setOnClickListener() {
		// The nav button is wired to ShopBackClickListener, which logs an event and finishes this
		// activity.
		navButton.setOnClickListener(new ShopBackClickListener(this));
	}
}
