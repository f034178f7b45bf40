/*
 * Turns a tap on a list or grid item into a purchase-detail action on the owning activity. The
 * tapped SearchProduct is converted into a shop base-info bean and a commodity detail bean, and
 * both are handed to handleBuyDetail.
 */
package com.valvitec.consumer.searchcommodity.products;

import android.view.View;
import android.widget.AdapterView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.commodity.bean.CommodityDetailBean;
import com.valvitec.consumer.convert.ShopBaseInfoBean;
import com.valvitec.consumer.convert.ShopBeanConverter;
import com.valvitec.consumer.searchcommodity.bean.SearchProduct;

class BuySendItemClickListener implements AdapterView.OnItemClickListener {
	final BuySendProductActivity activity;

	BuySendItemClickListener(BuySendProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With no network the tap is ignored and no message is shown.
		if (!NetworkUtils
				.isNetworkAvailable(activity)) {
			return;
		}
		// The cast assumes the adapter behind the view holds SearchProduct items; any other item
		// type throws ClassCastException.
		SearchProduct product = (SearchProduct) parent.getItemAtPosition(position);
		ShopBaseInfoBean baseInfoBean = ShopBeanConverter.toShopBaseInfo(product);
		CommodityDetailBean detailBean = ShopBeanConverter.toCommodityDetail(product);
		activity.handleBuyDetail(detailBean, baseInfoBean);

	}
}
