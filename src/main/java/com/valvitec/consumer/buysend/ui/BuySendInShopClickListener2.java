/*
 * Handles taps on the in-shop buy-and-send screen and picks an action on BuySendInShopActivity by
 * view id. The actions are opening nearby shops, the city picker, going back, address selection,
 * the product list, shop search and switching tabs. Several branches read the current location
 * from NearbyNavigator's map manager and either skip or show a location-failed toast when it is
 * null. The locate-region and shop-search branches also need a network connection first.
 */
package com.valvitec.consumer.buysend.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.buysend.BuySendManager;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.nearby.NearbyNavigator;
import com.valvitec.consumer.searchshops.SearchShopsRouter;

class BuySendInShopClickListener2 implements View.OnClickListener {

	final BuySendInShopActivity activity;

	BuySendInShopClickListener2(BuySendInShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.cv_locate_region:
				// Offline, this tap does nothing and shows no message. Online but with no location
				// fix, a location-failed toast appears instead of the category list.
				if (NetworkUtils.isNetworkAvailable(activity)) {
					WzLoc location = NearbyNavigator.getInstance().getMapManager().getLocation();
					if (location == null) {
						Toast.makeText(activity, activity.getResources().getString(R.string.location_failed), Toast.LENGTH_SHORT).show();
						break;
					}
					// The category screen is opened with the activity's current bigTypeId and
					// smallTypeId, so it follows whatever type the screen was started with.
					NearbyNavigator.getInstance().openShopCategoryFromActivity(activity, location.getLat(), location.getLon(), 0, 1, activity.bigTypeId, activity.smallTypeId, 1100);
				}
				break;
			case R.id.ib_right: {
				WzLoc location = NearbyNavigator.getInstance().getMapManager().getLocation();
				// Without a location fix this tap is ignored silently, unlike the locate-region
				// branch, which shows a toast.
				if (location != null) {
					activity.openCityPicker(location.getCity_name());
				}
				break;
			}
			case R.id.iv_back:
				MobclickAgent.onEvent(activity, "buySend_back");
				activity.finish();
				break;
			case R.id.ll_wikuaidui:
				BuySendManager.getInstance().toSelectAddressActivity((Activity) activity, 1, 1101);
				break;
			case R.id.ll_duihuanyoudeku: {
				MobclickAgent.onEvent(activity, "buySend_forWine");
				Intent intent = new Intent(activity, BuySendProductListActivity.class);
				intent.putExtra("fromflag", 0);
				activity.startActivity(intent);
				break;
			}
			case R.id.ll_wangdianhuihuo:
				// This branch uses return rather than break, which has the same effect because
				// nothing runs after the switch.
				if (!NetworkUtils.isNetworkAvailable(activity))
					return;

				if (NearbyNavigator.getInstance().getMapManager().getLocation() == null) {
					ToastHelper.showToast(activity, activity.getResources().getString(R.string.location_failed), Toast.LENGTH_SHORT);
					return;
				} else {
					SearchShopsRouter.getInstance().openSearchResult(activity, "", "", "", 1, 0);
					return;
				}
			case R.id.tv_wikuaidui_shops:
				// currentTab is stored before selectTab runs, so selectTab already sees the new
				// tab index.
				activity.currentTab = 0;
				activity.selectTab(0);
				break;
			case R.id.tv_know_exchange:
				activity.currentTab = 1;
				activity.selectTab(1);
				break;
			default:
				break;
		}
	}
}
