/*
 * Recomputes the activity's allChecked flag from the shops' checked states and mirrors it on the
 * select-all box.
 */
package com.valvitec.consumer.shoppingcart.ui;

import com.valvitec.consumer.shoppingcart.bean.ShopInfo;

import java.util.Iterator;

class CheckAllUpdater implements CheckAllCallback {
    final ShoppingCartActivity activity;
    CheckAllUpdater(ShoppingCartActivity activity) {
    	this.activity = activity;
	}
    @Override
    public void updateCheckAll() {
        // 是否全选
        for (Iterator iterator = activity.shopList.iterator(); iterator.hasNext(); ) {
            ShopInfo shopInfo = (ShopInfo) iterator.next();
            // The first unchecked shop sets false and stops; each checked shop before it sets
            // true. With an empty list, allChecked keeps its previous value.
            if (!shopInfo.isChecked()) {
                activity.allChecked = false;
                break;
            }else {
            	activity.allChecked = true;
            }
        }

        // Because the change listener only acts on a pressed box, this call syncs the box without
        // toggling the flag again.
        activity.checkAllBox.setChecked(activity.allChecked);
    }
}
