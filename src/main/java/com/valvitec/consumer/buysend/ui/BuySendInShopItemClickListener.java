/*
 * Opens a shop from the in-shop list. The tapped NearbyShopBean is reported to the fragment and
 * then routed by shop type to either the shop detail screen or NearbyMarketActivity.
 */
package com.valvitec.consumer.buysend.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.nearby.NearbyNavigator;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.market.NearbyMarketActivity;

class BuySendInShopItemClickListener implements AdapterView.OnItemClickListener {

	final BuySendInShopFragment fragment;

	BuySendInShopItemClickListener(BuySendInShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Offline taps do nothing at all, not even onShopSelected.
		if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
			NearbyShopBean nearbyShopBean = (NearbyShopBean) adapterView.getItemAtPosition(position);
			// onShopSelected is called before the null check, so the fragment can receive null.
			fragment.onShopSelected(nearbyShopBean);
			if (nearbyShopBean == null)
				return;

			// Shop types "1" and "3" open the detail page with the shop and type ids. Any other
			// value, null included, opens the market screen with the whole bean as the shopinfo
			// extra.
			if ("1".equals(nearbyShopBean.getShop_type()) || "3".equals(nearbyShopBean.getShop_type())) {
				NearbyNavigator.getInstance().openShopDetail(fragment.getActivity(), nearbyShopBean.getShopid(), nearbyShopBean.getBigtypeid(), nearbyShopBean.getSmalltypeid());
			} else {
				Intent intent = new Intent(fragment.getActivity(), NearbyMarketActivity.class);
				intent.putExtra("shopinfo", nearbyShopBean);
				fragment.startActivity(intent);
			}
		}
	}
}
