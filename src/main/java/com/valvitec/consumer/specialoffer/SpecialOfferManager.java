/*
 * Lazily created single instance for the special offer module; it gives access to the shared
 * location source and opens a shop's detail page.
 */
package com.valvitec.consumer.specialoffer;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.map.LocationCache;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.shopdetail.ui.ShopsDetailActivity;

/**
 * 特惠模块管理
 */
public class SpecialOfferManager {
	private static SpecialOfferManager instance = null;

	public static SpecialOfferManager getInstance() {
		if (instance == null) {
			instance = new SpecialOfferManager();
		}
		return instance;
	}

	/**
	 * Has no setup work and always reports success.
	 */
	public boolean init(Context context) {
		return true;
	}

	/**
	 * 定位信息
	 */
	public LocationCache getLocationManager() {
		return ConsumerFacade2.getInstance().getMapManager();
	}

	/**
	 * 打开商户详情
	 */
	public void openSpecialOffer(Context context, Fragment from,
			NearbyShopBean shop, String keyword, int index, int type) {
		// Only the shop's id and its two type ids go into the intent, under shopid, bigtypeid and
		// smalltypeid, and the activity is started from the fragment.
		Intent intent = new Intent(context, ShopsDetailActivity.class);
		intent.putExtra("shopid", shop.getShopid());
		intent.putExtra("bigtypeid", shop.getBigtypeid());
		intent.putExtra("smalltypeid", shop.getSmalltypeid());
		from.startActivity(intent);
	}
}
