/*
 * Gives the nearby screens one shared entry point for navigation and session lookups. Most methods
 * pass their arguments unchanged to ConsumerFacade2, ShopDetailNavigator or SearchNavigator. The
 * market, market list, payment selection and QR capture screens are started here directly, with
 * explicit intents carrying their extras. The single instance is created on the first getInstance
 * call.
 */
package com.valvitec.consumer.nearby;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.map.LocationCache;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.bean.SearchShopsParamBean;
import com.valvitec.consumer.nearby.market.MarketActivity;
import com.valvitec.consumer.nearby.market.NearbyMarketActivity;
import com.valvitec.consumer.nearby.qrcord.ui.CaptureActivity;
import com.valvitec.consumer.nearby.selectpayment.SelectPaymentActivity;
import com.valvitec.consumer.nearby.shopdetail.ShopDetailNavigator;
import com.valvitec.consumer.pay.protocol.LiveExchangeProductR;
import com.valvitec.consumer.search.SearchNavigator;

public class NearbyNavigator {
	/**
	 * Static, so once getInstance creates it, the same object is returned for the rest of the
	 * process.
	 */
	private static NearbyNavigator instance = null;

	public static NearbyNavigator getInstance() {
		if (instance == null) {
			instance = new NearbyNavigator();
		}
		return instance;
	}

	public String getCityId2(String cityName2, String regionId) {

		// City id lookup by name and region is answered entirely by ConsumerFacade2.
		return ConsumerFacade2.getInstance().getCityId2(cityName2, regionId);
	}

	/**
	 * Pushes the new count to ConsumerFacade2, where getCartCount later reads it back.
	 */
	public void updateCartCount(int cartNum) {
		ConsumerFacade2.getInstance().updateCartCount(cartNum);
	}

	public void openMapLocation(Context context, double latitude, double longitude, String shopname, boolean ismall) {
		ConsumerFacade2.getInstance().openMapLocation(context, latitude, longitude, shopname, ismall);
	}

	public void openSpecialOffer(Context context, Fragment from, NearbyShopBean shop, String keyword, int index, int type) {
		ConsumerFacade2.getInstance().openSpecialOffer(context, from, shop, keyword, index, type);
	}

	/**
	 * Puts the shop under the extra key shopinfo. putExtra only accepts a NearbyShopBean if it is
	 * Serializable or Parcelable.
	 */
	public void openMarket(Context context, NearbyShopBean shopinfo) {
		Intent intent = new Intent(context, NearbyMarketActivity.class);
		intent.putExtra("shopinfo", shopinfo);
		context.startActivity(intent);
	}

	public void openChat(Context context, String recvUserId, String nikename, int producttype) {
		ConsumerFacade2.getInstance().openChat(context, recvUserId, nikename, producttype);
	}

	public void openSearchResult(Context context, String searchkey, String channel, String shopno, int recheckReqcode, int resultcode) {
		ConsumerFacade2.getInstance().openSearchResult(context, searchkey, channel, shopno, recheckReqcode, resultcode);
	}

	/**
	 * Starts the payment selection screen with no extras.
	 */
	public void openSelectPayment(FragmentActivity activity) {
		activity.startActivity(new Intent(activity, SelectPaymentActivity.class));
	}

	public void openCartPage(FragmentActivity activity, int requestCode) {
		ConsumerFacade2.getInstance().openCartPage(activity, requestCode);
	}

	public void toSelectAddressActivity(FragmentActivity activity, int fromflag, int requestCode) {
		ConsumerFacade2.getInstance().toSelectAddressActivity(activity, fromflag, requestCode);
	}

	/**
	 * Same as openMarket, plus the search parameters under the key parms.
	 */
	public void openMarketWithParams(FragmentActivity activity, NearbyShopBean shopinfo, SearchShopsParamBean parms) {
		Intent intent = new Intent(activity, NearbyMarketActivity.class);
		intent.putExtra("shopinfo", shopinfo);
		intent.putExtra("parms", parms);
		activity.startActivity(intent);
	}

	/**
	 * Forwards to the facade's openLiveExchange with the same arguments in the same order.
	 */
	public void openExchange(FragmentActivity activity, LiveExchangeProductR productBean, String shopname, String shopid) {
		ConsumerFacade2.getInstance().openLiveExchange(activity, productBean, shopname, shopid);
	}

	/**
	 * The hot-tag string becomes the keyword argument of SearchNavigator's keyword search.
	 */
	public void openSearch(FragmentActivity activity, String searchNearbyShopHotTag) {
		SearchNavigator.getInstance().startKeywordSearch(activity, searchNearbyShopHotTag);
	}

	/**
	 * All arguments, including i, pass through unchanged in the same order.
	 */
	public void openShopCategoryFromActivity(FragmentActivity activity, String shopname, String shopno, int i, int requestCode, String cityname, String productmark, int shopcategory) {
		ConsumerFacade2.getInstance().openShopCategoryFromActivity(activity, shopname, shopno, i, requestCode, cityname, productmark,
				shopcategory);
	}

	/**
	 * The description, distance and showLoading string go unchanged to ShopDetailNavigator.
	 */
	public void openShopDetail(FragmentActivity activity, String crownholder_desc, String distance, String showLoading) {
		ShopDetailNavigator.getInstance().openShopDetail(activity, crownholder_desc, distance, showLoading);
	}

	public void openShopCategoryBy(FragmentActivity activity, String lat, String lon, String upShopId, String bigCategory, String smallCategory, int requestCode) {
		ConsumerFacade2.getInstance().openShopCategoryBy(activity, lat, lon, upShopId, bigCategory, smallCategory, requestCode);
	}

	public void openHotCitySelection(FragmentActivity activity, boolean isOpenCity, String cityName, int requestCode) {
		ConsumerFacade2.getInstance().openHotCitySelection(activity, isOpenCity, cityName, requestCode);
	}

	public void runAsyncTask(String event) {
		ConsumerFacade2.getInstance().runAsyncTask(event);
	}

	public boolean isNearbyEnabled(Context context) {
		ShopDetailNavigator.getInstance().isNearbyEnabled(context);
		return true;

	}

	/**
	 * Returns the LocationCache that ConsumerFacade2 holds, rather than one kept here.
	 */
	public LocationCache getMapManager() {
		return ConsumerFacade2.getInstance().getMapManager();
	}

	/**
	 * Starts MarketActivity with no extras.
	 */
	public void openMarketList(Context context) {
		Intent intent = new Intent(context, MarketActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Stores the caller's int under the extra key fromFlag for CaptureActivity.
	 */
	public void openQrCapture(FragmentActivity activity, int fromNearbyPage) {
		Intent intent = new Intent(activity, CaptureActivity.class);
		intent.putExtra("fromFlag", fromNearbyPage);
		activity.startActivity(intent);
	}

	/**
	 * Always passes 0 as the facade's third argument.
	 */
	public void openPayByKey(FragmentActivity activity, String orderNo) {
		ConsumerFacade2.getInstance().openPayByKey(activity, orderNo, 0);
	}

	public boolean isCityOpen(String cityName, String regionId) {
		return ConsumerFacade2.getInstance().isCityOpen(cityName, regionId);

	}

	/**
	 * Login state, user id, city-open checks and cart count are read from ConsumerFacade2 on each
	 * call; nothing is stored here.
	 */
	public boolean isLoggedIn() {
		return ConsumerFacade2.getInstance().isLoggedIn();
	}

	public String getUserId() {
		return ConsumerFacade2.getInstance().getUserId();
	}

	public int getCartCount() {
		return ConsumerFacade2.getInstance().getCartCount();

	}
}
