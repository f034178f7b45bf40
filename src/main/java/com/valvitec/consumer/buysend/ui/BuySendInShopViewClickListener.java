/*
 * Routes the in-shop screen's clicks by view id to actions on the owning activity. The city picker
 * and category screen both need the last location from BuySendManager and do nothing when it is
 * null. The category screen is opened for the activity's current type ids and its own request
 * code, so the result comes back to that activity. The title action opens the product list with
 * fromflag 0.
 */
package com.valvitec.consumer.buysend.ui;

import android.content.Intent;
import android.view.View;

import com.valvitec.consumer.R;
import com.valvitec.consumer.buysend.BuySendManager;
import com.valvitec.consumer.shopcategory.ShopCategoryLauncher;
import com.valvitec.consumer.map.bean.WzLoc;

/**
 * 买送商户页的点击：返回、城市、两个标签页、分类筛选、兑换
 */
class BuySendInShopViewClickListener implements View.OnClickListener {

	final BuySendInShopActivity activity;

	BuySendInShopViewClickListener(BuySendInShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_title_back:
			activity.finish();
			break;
		// Both the location row and its text share this branch.
		case R.id.rl_title_location:
		case R.id.tv_title_location: {
			WzLoc location = BuySendManager.getInstance().getLocation();
			if (location != null) {
				activity.openCityPicker(location.getCity_name());
			}
			break;
		}
		case R.id.rb_buysendinshop_firsttab:
			activity.selectTab(0);
			break;
		case R.id.rb_buysendinshop_secondtab:
			activity.selectTab(1);
			break;
		case R.id.rb_buysendinshop_category: {
			WzLoc location = BuySendManager.getInstance().getLocation();
			if (location != null) {
				// Uses the stored location's coordinates; the activity's current type ids are
				// passed so the category screen opens on the present selection.
				ShopCategoryLauncher.getInstance().launchShopCategory(activity, location.getLat(), location.getLon(), 0, 0,
						activity.bigTypeId, activity.smallTypeId, activity.categoryRequestCode);
			}
			break;
		}
		case R.id.tv_title_action: {
			Intent intent = new Intent(activity, BuySendProductListActivity.class);
			intent.putExtra("fromflag", 0);
			activity.startActivity(intent);
			break;
		}
		default:
			break;
		}
	}
}
