/*
 * Fills the introduction tab of a shop detail screen: service icons, opening hours, phone row,
 * description, address, photo count and a Baidu map with a marker and info window for the shop.
 * bindShop drives the flow; fillShopState first copies the shop id, name, coordinates and
 * authorization flag into shopState, builds phoneNumbers and stores the formatted distance from
 * the current location, and the later steps read those values. Taps on the call icon, photo row
 * and map log an analytics event and then open a phone dialog, the photo screen or map navigation
 * from the same shopState. The MapView is sized in initMap and follows the fragment's pause,
 * resume and view destruction.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.dialog.PhoneListDialog;
import com.valvitec.consumer.nearby.NearbyNavigator;
import com.valvitec.consumer.nearby.shopdetail.ShopDetailNavigator;
import com.valvitec.consumer.nearby.shopdetail.bean.ShopInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 商家详情tab页-简介页
 * 
 */
public class ShopDetailIntroductionFragment extends BaseTabFragment implements
		OnClickListener {

	private LinearLayout tagsLayout;

	private ImageView swCardIcon;
	private ImageView netPlayIcon;
	private ImageView parkIcon;
	private ImageView telDestineIcon;
	private ImageView wcOpenIcon;

	private TextView shopTimeText;

	private RelativeLayout phoneLayout;
	private TextView phoneText;
	private ImageView callIcon;

	private TextView introductionText;

	private MapView mapView;
	public BaiduMap baiduMap;
	private RelativeLayout mapLayout;

	private TextView addressText;
	private LinearLayout photoLayout;
	private TextView photoCountText;

	private List<String> phoneNumbers = null;
	/**
	 * Per-shop state shared by bindShop, the marker, navigation and the photo screen; name holds
	 * the shop id, address the shop name, phone the formatted distance and selected the wz_auth
	 * flag.
	 */
	private ShopIntroInfo shopState = new ShopIntroInfo(
			ShopDetailIntroductionFragment.this);

	/**
	 * 显示商家简介信息
	 * 
	 * @param shop
	 */
	public void bindShop(ShopInfo shop) {
		if (shop != null) {
			// 标记商家数据状态
			fillShopState(shop);
			showServiceIcons(shop);// 显示商家服务
			showBusinessHours(shop);// 设置营业时间
			// fillShopState has just rebuilt phoneNumbers, so this check sees this shop's numbers;
			// the row text shows only the telphone value even when a second number exists.
			if (phoneNumbers.size() == 0) {
				phoneLayout.setVisibility(View.GONE);
			} else {
				phoneText.setText(shop.getTelphone());// 显示商家电话
				phoneLayout.setVisibility(View.VISIBLE);
			}
			// showMarker reads the coordinates and labels that fillShopState set above.
			showMarker();// 显示商家位置

			if (!TextUtils.isEmpty(shop.getIntroduction())) {
				introductionText.setVisibility(View.VISIBLE);
				introductionText.setText(shop.getIntroduction());// 显示商家简介
			} else {
				introductionText.setVisibility(View.GONE);
			}
			addressText.setText(shop.getBusshopaddr());// 显示商家地址
			// The photo label is only rewritten when the count is not "0"; otherwise the layout's
			// own text stays.
			if (!shop.getPhotonumber().equals("0")) {// 显示店内环境
				photoCountText.setText("环境图片(" + shop.getPhotonumber() + ")");
			}
		}
	}

	/**
	 * 获取距离
	 */
	private String formatDistance(double distance) {
		DecimalFormat df = new DecimalFormat("0");
		DecimalFormat twoDf = new DecimalFormat("0.00");
		// Distances above 1000 m become kilometres with two decimals, others whole metres: 1534.2
		// gives "1.53km", 850.6 gives "851m", and exactly 1000 stays "1000m".
		if (distance > 1000) {// 如果距离大于1000米，则显示公里为单位的距离
			String disStr = twoDf.format((distance / 1000)) + "km";
			return disStr;
		} else {
			String disStr = df.format(distance) + "m";
			return disStr;
		}
	}

	private void buildPhoneList(String telePhone, String teluserphone) {
		// Replaced on every call, so numbers from an earlier shop never carry over; empty values
		// are skipped.
		this.phoneNumbers = new ArrayList<String>();
		if (!TextUtils.isEmpty(telePhone))
			phoneNumbers.add(telePhone);

		if (!TextUtils.isEmpty(teluserphone))
			phoneNumbers.add(teluserphone);

		// With two identical numbers, for example "123" and "123", the first is removed and one
		// entry remains, so the call dialog does not list the same number twice.
		if (phoneNumbers != null && phoneNumbers.size() > 1) {
			if (phoneNumbers.get(0).equals(phoneNumbers.get(1))) {
				phoneNumbers.remove(0);
			}
		}
	}

	// 筛选商家信息
	private void fillShopState(ShopInfo shop) {

		shopState.name = new String(shop.getShopid());
		shopState.address = new String(shop.getBusshopname());
		// The coordinates come from string fields; parseDouble throws NumberFormatException if
		// either is empty or not numeric.
		shopState.latitude = Double.parseDouble(shop.getLat());
		shopState.longitude = Double.parseDouble(shop.getLon());

		// selected is only ever set to true here; no branch in this method clears it.
		if (!TextUtils.isEmpty(shop.getWz_auth())
				&& "1".equals(shop.getWz_auth())) {
			shopState.selected = true;
		}
		buildPhoneList(shop.getTelphone(), shop.getTeluserphone());

		// The user's position comes from ShopDetailNavigator's current location; DistanceUtil
		// gives the metres between it and the shop, and formatDistance turns that into the label
		// stored in phone.
		double currentLongitude = Double.parseDouble(ShopDetailNavigator
				.getInstance().getCurrentLocation().getLocation().getLon());
		double currentLatitude = Double.parseDouble(ShopDetailNavigator
				.getInstance().getCurrentLocation().getLocation().getLat());
		LatLng fromLatLng = new LatLng(currentLatitude, currentLongitude);
		LatLng shopLatLng = new LatLng(shopState.latitude, shopState.longitude);
		double distance = DistanceUtil.getDistance(fromLatLng, shopLatLng);
		shopState.phone = formatDistance(distance);
	}

	private void initMap() {

		int phoneWidth = SystemUtils.getScreenWidth(getActivity());

		mapView = (MapView) getViewById(R.id.mapView);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mapView.getLayoutParams();
		params.width = phoneWidth;
		// The map is as wide as the screen and half as tall, for example 1080 px wide gives 540 px
		// high.
		params.height = phoneWidth / 2;
		mapView.setLayoutParams(params);

		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);

		// Starts at zoom level 18 before showMarker centres the map on the shop.
		baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(18));

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(5000);
		option.setAddrType("all");

		baiduMap.setOnMapTouchListener(new ShopDetailIntroTouchListener(this));// 地图触摸事件

	}

	/**
	 * 显示商家服务
	 */
	private void showServiceIcons(ShopInfo item) {

		// The whole tag row is hidden only when all five flags are "0" or empty; otherwise each
		// icon gets its drawable for "1" and is hidden for any other value, so a flag such as "2"
		// makes the row visible without its icon.
		if (("0".equals(item.getSw_card()) || TextUtils.isEmpty(item
				.getSw_card()))
				&& ("0".equals(item.getPark()) || TextUtils.isEmpty(item
						.getPark()))
				&& ("0".equals(item.getNet_play()) || TextUtils.isEmpty(item
						.getNet_play()))
				&& ("0".equals(item.getTel_destine()) || TextUtils.isEmpty(item
						.getTel_destine()))
				&& ("0".equals(item.getWc_open()) || TextUtils.isEmpty(item
						.getWc_open()))) {
			tagsLayout.setVisibility(View.GONE);
		} else {
			tagsLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(item.getSw_card())
					&& "1".equals(item.getSw_card())) {
				swCardIcon.setImageResource(R.drawable.sw_card);
			} else {
				swCardIcon.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(item.getPark())
					&& "1".equals(item.getPark())) {
				parkIcon.setImageResource(R.drawable.park);
			} else {
				parkIcon.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(item.getNet_play())
					&& "1".equals(item.getNet_play())) {
				netPlayIcon.setImageResource(R.drawable.wifi);
			} else {
				netPlayIcon.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(item.getTel_destine())
					&& "1".equals(item.getTel_destine())) {
				telDestineIcon.setImageResource(R.drawable.tel_destine);
			} else {
				telDestineIcon.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(item.getWc_open())
					&& "1".equals(item.getWc_open())) {
				wcOpenIcon.setImageResource(R.drawable.wc_open);
			} else {
				wcOpenIcon.setVisibility(View.GONE);
			}
		}
	}

	// 在地图上标出商家位置并显示信息窗
	private void showMarker() {

		LatLng currentLatLng = new LatLng(shopState.latitude,
				shopState.longitude);
		BitmapDescriptor bdA = BitmapDescriptorFactory
				.fromResource(R.drawable.loc_marker);
		LatLng locLatLng = new LatLng(shopState.latitude, shopState.longitude);
		MarkerOptions ooA = new MarkerOptions().position(locLatLng).icon(bdA).zIndex(10).draggable(false);

		// The marker is added first, then the map animates to centre on the same shop position.
		baiduMap.addOverlay(ooA);

		mapView.refreshDrawableState();

		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(currentLatLng);

		baiduMap.animateMapStatus(u);
		View popView = LayoutInflater.from(getActivity()).inflate(
				R.layout.popwindow_shop, null);

		final TextView nameTextView = (TextView) popView
				.findViewById(R.id.shop_name);
		final TextView addressTextView = (TextView) popView
				.findViewById(R.id.desp);
		// The popup's first line shows the shop name and its second the distance text, both taken
		// from shopState.
		nameTextView.setText(shopState.address);
		addressTextView.setText(shopState.phone);
		View wzLogo = popView.findViewById(R.id.wz_logo);
		wzLogo.setVisibility(shopState.selected ? View.VISIBLE : View.GONE);

		View weeGiveLogo = popView.findViewById(R.id.wee_give_logo);
		weeGiveLogo.setVisibility(View.GONE);

		BitmapDescriptor contentViewBitmap = BitmapDescriptorFactory
				.fromView(popView);

		// The info window is built from a bitmap of popView, has no click listener and is shifted
		// vertically by the negated popwindow_dy dimension.
		InfoWindow infoWindow = new InfoWindow(contentViewBitmap, locLatLng,
				-getResources().getDimensionPixelSize(R.dimen.popwindow_dy),
				null);

		baiduMap.showInfoWindow(infoWindow);
	}

	/**
	 * 显示营业时间
	 */
	private void showBusinessHours(ShopInfo shop) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH");
		String time = sdf.format(new Date(System.currentTimeMillis()));
		int timeflag = Integer.parseInt(time);

		// The hours text is trimmed; if blank the row is hidden, otherwise it is shown after the
		// business_hours label and two spaces.
		String shopTime = shop.getShoptime().toString().trim();
		if (!TextUtils.isEmpty(shopTime))
			shopTimeText.setText(getResources().getString(
					R.string.business_hours) + "  " + shopTime);
		else
			shopTimeText.setVisibility(View.GONE);
	}

	private void openNavigation() {

		// Navigation uses the shop coordinates, the shop name and the wz_auth flag from shopState.
		NearbyNavigator.getInstance().openMapLocation(this.getActivity(),
				this.shopState.latitude, this.shopState.longitude,
				this.shopState.address, this.shopState.selected);
	}

	private void openShopPhotos() {
		Intent intent = new Intent(this.getActivity(),
				ShopEnvironmentActivity.class);
		// shopState.name holds the shop id, which the photo screen receives under "shopid".
		intent.putExtra("shopid", shopState.name);
		getActivity().startActivity(intent);
	}

	private void dialPhone() {
		// phoneNumbers is null until bindShop has run. No dialog is shown before that or
		// when there are no numbers.
		if (phoneNumbers != null && phoneNumbers.size() > 0) {
			new PhoneListDialog(getActivity(), "呼叫",
					this.phoneNumbers).show();
		}
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater
				.inflate(
						R.layout.fragment_shopdetail_introduction,
						container, false);
		return view;
	}

	@Override
	protected void setOnClickListener() {
		// These views are assigned in initView, so they must exist before the listeners are
		// attached.
		callIcon.setOnClickListener(this);
		photoLayout.setOnClickListener(this);
		mapLayout.setOnClickListener(this);

	}

	@Override
	protected void initView() {

		tagsLayout = (LinearLayout) getViewById(R.id.shop_service_icons);

		swCardIcon = (ImageView) getViewById(R.id.icon_sw_card);
		netPlayIcon = (ImageView) getViewById(R.id.icon_net_play);
		parkIcon = (ImageView) getViewById(R.id.icon_park);
		telDestineIcon = (ImageView) getViewById(R.id.icon_tel_destine);
		wcOpenIcon = (ImageView) getViewById(R.id.icon_wc_open);

		shopTimeText = (TextView) getViewById(R.id.shop_time);

		phoneLayout = (RelativeLayout) getViewById(R.id.phone_layout);
		phoneText = (TextView) getViewById(R.id.phone);
		callIcon = (ImageView) getViewById(R.id.call_icon);

		introductionText = (TextView) getViewById(R.id.shop_introduction);

		mapLayout = (RelativeLayout) getViewById(R.id.map_layout);

		addressText = (TextView) getViewById(R.id.shop_address);

		photoLayout = (LinearLayout) getViewById(R.id.shop_env_photo);

		photoCountText = (TextView) getViewById(R.id.env_photo_count);

		// The map is set up together with the views, so showMarker and the lifecycle methods below
		// can use mapView and baiduMap.
		initMap();
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.call_icon:
			// Each case logs its analytics event first, so a tap is counted even when nothing
			// opens (no numbers to dial, or no network for photos).
			MobclickAgent.onEvent(getActivity(), "shopDetail_call");
			dialPhone();
			break;
		case R.id.shop_env_photo:
			MobclickAgent.onEvent(getActivity(), "shopDetail_shopPic");
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				openShopPhotos();
			}
			break;
		case R.id.map_layout:
			MobclickAgent.onEvent(getActivity(), "shopDetail_checkMap");
			openNavigation();
			break;
		}

	}

	@Override
	public void onPause() {
		// The MapView receives the fragment's pause, resume and view-destroy calls so that its
		// rendering stops, restarts and is released along with the fragment.
		mapView.onPause();
		super.onPause();

	}

	@Override
	public void onResume() {
		mapView.onResume();
		super.onResume();

	}

	@Override
	public void onDestroyView() {
		mapView.onDestroy();
		super.onDestroyView();

	}

	// 显示地图
	public void showMap() {
		mapView.setVisibility(View.VISIBLE);
	}

	// 隐藏地图
	public void hideMap() {
		// INVISIBLE keeps the map's space in the layout, so showing it again does not shift the
		// views around it.
		mapView.setVisibility(View.INVISIBLE);
	}

}
