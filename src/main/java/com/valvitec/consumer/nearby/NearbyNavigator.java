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

/**
 * Holds no state of its own. Each method either forwards its arguments in order to
 * ConsumerFacade2, ShopDetailNavigator or SearchNavigator, or starts an activity directly.
 */
public class NearbyNavigator {
	private static NearbyNavigator instance = null;

	/**
	 * The instance is created on the first call and the same one is returned afterwards.
	 */
	public static NearbyNavigator getInstance() {
		if (instance == null) {
			instance = new NearbyNavigator();
		}
		return instance;
	}

	public String resolveString(String string, String string1) {

		return ConsumerFacade2.getInstance().getCityId2(string, string1);
	}

	public void setLocationMode(int mode) {
		ConsumerFacade2.getInstance().updateCartCount(mode);
	}

	public void openMapNavigation(Context content, double distance, double distance1, String string, boolean b) {
		ConsumerFacade2.getInstance().openMapLocation(content, distance, distance1, string, b);
	}

	public void openShopFragment(Context context, Fragment callingfragment, NearbyShopBean shopinfo, String keyword, int fromtype, int fromId) {
		ConsumerFacade2.getInstance().openSpecialOffer(context, callingfragment, shopinfo, keyword, fromtype, fromId);
	}

	/**
	 * context must be able to start an activity without FLAG_ACTIVITY_NEW_TASK, in practice an
	 * Activity. The "shopinfo" key is shared with openMarketWithParams, which opens the same
	 * screen.
	 */
	public void openMarket(Context context, NearbyShopBean shopinfo) {
		Intent intent = new Intent(context, NearbyMarketActivity.class);
		intent.putExtra("shopinfo", shopinfo);
		context.startActivity(intent);
	}

	public void openWithParams(Context content, String csid, String url, int open_cart) {
		ConsumerFacade2.getInstance().openChat(content, csid, url, open_cart);
	}

	public void openNearbyPage(Context content, String show_cartBtn, String url, String price, int query, int open_cart) {
		ConsumerFacade2.getInstance().openSearchResult(content, show_cartBtn, url, price, query, open_cart);
	}

	public void openSelectPayment(FragmentActivity activity) {
		activity.startActivity(new Intent(activity, SelectPaymentActivity.class));
	}

	public void openCartPage(FragmentActivity activity, int open_cart) {
		ConsumerFacade2.getInstance().openCartPage(activity, open_cart);
	}

	public void openPageWithTwoFlags(FragmentActivity activity, int from, int open_cart) {
		ConsumerFacade2.getInstance().toSelectAddressActivity(activity, from, open_cart);
	}

	/**
	 * Same screen as openMarket, with the search parameters added under "parms".
	 */
	public void openMarketWithParams(FragmentActivity activity, NearbyShopBean shopinfo, SearchShopsParamBean parms) {
		Intent intent = new Intent(activity, NearbyMarketActivity.class);
		intent.putExtra("shopinfo", shopinfo);
		intent.putExtra("parms", parms);
		activity.startActivity(intent);
	}

	public void openExchange(FragmentActivity activity, LiveExchangeProductR liveExchangeProductR, String bonus, String uri) {
		ConsumerFacade2.getInstance().openLiveExchange(activity, liveExchangeProductR, bonus, uri);
	}

	public void openSearch(FragmentActivity activity, String searchNearbyShopHotTag) {
		SearchNavigator.getInstance().startKeywordSearch(activity, searchNearbyShopHotTag);
	}

	public void openNearbyList(FragmentActivity activity, String crownholder_desc, String distance, int query_SearchNearbyShopList, int query_SpecialOffer, String showLoading, String showUserInfo, int quer) {
		ConsumerFacade2.getInstance().openShopCategoryFromActivity(activity, crownholder_desc, distance, query_SearchNearbyShopList, query_SpecialOffer, showLoading, showUserInfo,
				quer);
	}

	public void openShopDetail(FragmentActivity activity, String crownholder_desc, String distance, String showLoading) {
		ShopDetailNavigator.getInstance().openShopDetail(activity, crownholder_desc, distance, showLoading);
	}

	public void openNearbyFilter(FragmentActivity activity, String showLoading, String distance, String query_SearchNearbyShopList, String crownholder_desc, String keyword, int query_SpecialOffer) {
		ConsumerFacade2.getInstance().openShopCategoryBy(activity, showLoading, distance, query_SearchNearbyShopList, crownholder_desc, keyword, query_SpecialOffer);
	}

	public void openNearbyWithRefresh(FragmentActivity activity, boolean isUseCityIdStore, String format, int query_HotCityPaySelection) {
		ConsumerFacade2.getInstance().openHotCitySelection(activity, isUseCityIdStore, format, query_HotCityPaySelection);
	}

	public void updateCity(String refund_param) {
		ConsumerFacade2.getInstance().runAsyncTask(refund_param);
	}

	/**
	 * Always returns true, whatever the ShopDetailNavigator call does.
	 */
	public boolean isNearbyEnabled(Context context) {
		ShopDetailNavigator.getInstance().isNearbyEnabled(context);
		return true;

	}

	public LocationCache getMapManager() {
		return ConsumerFacade2.getInstance().getMapManager();
	}

	public void openMarketList(Context context) {
		Intent intent = new Intent(context, MarketActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The caller's page id is passed under "fromFlag".
	 */
	public void openQrCapture(FragmentActivity activity, int fromNearbyPage) {
		Intent intent = new Intent(activity, CaptureActivity.class);
		intent.putExtra("fromFlag", fromNearbyPage);
		activity.startActivity(intent);
	}

	/**
	 * The third argument to openPayByKey is always 0 here.
	 */
	public void openShopByName(FragmentActivity activity, String refund_param) {
		ConsumerFacade2.getInstance().openPayByKey(activity, refund_param, 0);
	}

	public boolean verifyPair(String city_id_key, String tempcityid) {
		return ConsumerFacade2.getInstance().isCityOpen(city_id_key, tempcityid);

	}

	/**
	 * Returns the value of isLoggedIn from ConsumerFacade2.
	 */
	public boolean isCityOpenNearby() {
		return ConsumerFacade2.getInstance().isLoggedIn();
	}

	/**
	 * Returns the value of getUserMobile from ConsumerFacade2.
	 */
	public String getCurrentCityName() {
		return ConsumerFacade2.getInstance().getUserId();
	}

	/**
	 * Returns the value of getCartCount from ConsumerFacade2.
	 */
	public int getNearbyCount() {
		return ConsumerFacade2.getInstance().getCartCount();

	}
}
