/*
 * Handles changes to the cart's select-all box by flipping the activity's allChecked flag,
 * applying it to every shop and product, and refreshing the list.
 */
package com.valvitec.consumer.shoppingcart.ui;

import android.widget.CompoundButton;

import com.umeng.analytics.MobclickAgent;

// 设置或取消全选
class CheckAllChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ShoppingCartActivity activity;
	CheckAllChangeListener(ShoppingCartActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The analytics event fires on every change, pressed or not.
        MobclickAgent.onEvent(activity, "cart_checkAll");
		// isPressed filters out programmatic setChecked calls such as CheckAllUpdater's, so only a
		// user press flips the flag.
		if (buttonView.isPressed()) {
		    activity.allChecked = !activity.allChecked;
		    activity.setAllChecked(activity.allChecked);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
