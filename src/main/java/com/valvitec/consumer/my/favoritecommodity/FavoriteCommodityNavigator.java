/*
 * A lazily created singleton that opens the liked-products screen and product or shop detail
 * screens, and supplies the user id. All of this goes through ConsumerFacade2.
 */
package com.valvitec.consumer.my.favoritecommodity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.commodity.bean.CommodityDetailBean;
import com.valvitec.consumer.convert.ShopBaseInfoBean;

public class FavoriteCommodityNavigator {
	private static FavoriteCommodityNavigator instance = null;

	public static FavoriteCommodityNavigator getInstance() {
		if (instance == null) {
			instance = new FavoriteCommodityNavigator();
		}
		return instance;
	}

	public void startFrom(Fragment fragment) {
		fragment.startActivity(new Intent(fragment.getActivity(),
				FavoriteCommodity.class));
	}

	/**
	 * Only the bean's product id and the request code are forwarded. The caller's onActivityResult
	 * then receives the result under that request code.
	 */
	public void openDetail(FragmentActivity attachActivity,
			ShopBaseInfoBean shopBaseInfoBean, CommodityDetailBean bean,
			int requestCode) {
		ConsumerFacade2.getInstance().openCommodityDetailForActivity(
				attachActivity, bean.getProductid(), requestCode);
	}

	public void openShopDetail(FragmentActivity activity, String shopId,
			String bigTypeId, String smallTypeId) {
		ConsumerFacade2.getInstance().openShopDetail(activity,
				shopId, bigTypeId, smallTypeId);
	}

	/**
	 * FavoriteCommodity puts this id into both the list request and the cancel request.
	 */
	public String getUserId() {
		return ConsumerFacade2.getInstance().getUserId();
	}
}
