/*
 * Gives the shop-detail screens one entry point for navigation, cart and user queries. It is a
 * lazily created singleton, and most of its methods forward to the NearbyNavigator or
 * ConsumerFacade2 singletons. openShopDetail starts an activity itself, and isNearbyEnabled
 * answers without delegating.
 */
package com.valvitec.consumer.nearby.shopdetail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.map.LocationCache;
import com.valvitec.consumer.nearby.NearbyNavigator;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.shopdetail.ui.ShopsDetailActivity;
import com.valvitec.consumer.shoppingcart.cart.CartNumCallback;

public class ShopDetailNavigator {
	private static ShopDetailNavigator instance = null;

	/**
	 * Creates the instance on the first call; later calls return that same object.
	 */
	public static ShopDetailNavigator getInstance() {
		if (instance == null) {
			instance = new ShopDetailNavigator();
		}
		return instance;
	}

	/**
	 * Returns whatever NearbyNavigator's getMapManager gives, typed as LocationCache.
	 */
	public LocationCache getCurrentLocation() {
		return NearbyNavigator.getInstance().getMapManager();
	}

	public void runAsyncTask(String event) {
		NearbyNavigator.getInstance().runAsyncTask(event);
	}

	public void updateCartCount(int cartNum) {
		NearbyNavigator.getInstance().updateCartCount(cartNum);
	}

	public void openChat(Context context, String recvUserId,
			String nikename, int producttype) {
		NearbyNavigator.getInstance()
				.openChat(context, recvUserId, nikename, producttype);
	}

	public void requestCartNum(CartNumCallback cb) {
		ConsumerFacade2.getInstance().requestCartNum(cb);
	}

	public void openBmsPage(Context context, int fromFlag) {
		ConsumerFacade2.getInstance().openBmsPage(context, fromFlag);
	}

	public void openSpecialOffer(Context context, Fragment parent,
			NearbyShopBean shop, String keyword, int index, int type) {
		NearbyNavigator.getInstance().openSpecialOffer(context, parent,
				shop, keyword, index, type);
	}

	public void toSelectAddressActivity(FragmentActivity parent, int fromflag, int requestCode) {
		NearbyNavigator.getInstance().toSelectAddressActivity(parent, fromflag,
				requestCode);
	}

	public void openPayByKey(FragmentActivity parent, String orderNo) {
		NearbyNavigator.getInstance().openPayByKey(parent, orderNo);
	}

	/**
	 * Starts ShopsDetailActivity from parent with the three ids under "shopid", "bigtypeid" and
	 * "smalltypeid"; the activity must read the same keys.
	 */
	public void openShopDetail(FragmentActivity parent, String shopId,
			String bigTypeId, String smallTypeId) {
		Intent intent = new Intent(parent, ShopsDetailActivity.class);
		intent.putExtra("shopid", shopId);
		intent.putExtra("bigtypeid", bigTypeId);
		intent.putExtra("smalltypeid", smallTypeId);
		parent.startActivity(intent);
	}

	public String getUserId() {
		return NearbyNavigator.getInstance().getUserId();
	}

	public boolean isLoggedIn() {
		return NearbyNavigator.getInstance().isLoggedIn();
	}

	/**
	 * Always returns false; the context is not read.
	 */
	public boolean isNearbyEnabled(Context context) {
		return false;
	}

	public int getCartCount() {
		return NearbyNavigator.getInstance().getCartCount();
	}
}
